// Stand-in for the Google Mobile Ads SDK (not served by any registry): wraps an AdListener for a native loader.
package z3;

import u2.c_2;

public class sn {
    public sn(c_2 listener) {
    }
}
