// Stand-in for the Google Mobile Ads SDK (not served by any registry): request data built from ir.
package z3;

public class jr {
    public jr(ir params) {
    }
}
