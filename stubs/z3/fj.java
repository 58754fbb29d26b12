// Stand-in for the Google Mobile Ads SDK (not served by any registry): carries an app-open load callback to tp.
package z3;

import w2.a_2;

public class fj {
    public final a_2.a_3 a;

    public fj(a_2.a_3 callback, String adUnitId) {
        a = callback;
    }
}
