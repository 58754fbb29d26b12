// Stand-in for the Google Mobile Ads SDK (not served by any registry): native ad options.
package z3;

public class ev {
    public ev(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h) {
    }
}
