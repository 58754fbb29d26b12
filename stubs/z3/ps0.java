// Stand-in for the Google Mobile Ads SDK (not served by any registry): a consumer of one object.
package z3;

public interface ps0 {
    void d(Object obj);
}
