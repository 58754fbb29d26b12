// Stand-in for the Google Mobile Ads SDK (not served by any registry): a receiver of a signal.
package z3;

public interface hq0 {
    void i();
}
