// Stand-in for the Google Mobile Ads SDK (not served by any registry): an int-keyed helper.
package z3;

public class hh0 {
    public hh0(int kind) {
    }
}
