// Stand-in for the Google Mobile Ads SDK (not served by any registry): scores one object.
package z3;

public interface wk2 {
    int d_4(Object obj);
}
