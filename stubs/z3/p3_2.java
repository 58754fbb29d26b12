// Stand-in for the Google Mobile Ads SDK (not served by any registry): builds AdErrors.
package z3;

import u2.a_2;

public final class p3_2 {
    public static a_2 m(int code, String message, a_2 cause) {
        return new a_2(code, message, cause);
    }
}
