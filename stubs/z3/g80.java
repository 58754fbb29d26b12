// Stand-in for the Google Mobile Ads SDK (not served by any registry): carries a rewarded load callback to the loader.
package z3;

import j3.b_2;

public class g80 {
    public final b_2 a;

    public g80(b_2 callback, f80 loader) {
        a = callback;
    }
}
