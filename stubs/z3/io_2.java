// Stand-in for the Google Mobile Ads SDK (not served by any registry): app-open ad orientation.
package z3;

public class io_2 {
    public io_2(int orientation) {
    }
}
