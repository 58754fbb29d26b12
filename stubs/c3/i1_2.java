// Stand-in for the Google Mobile Ads SDK (not served by any registry): SDK logging: h error, k and l warnings.
package c3;

import android.util.Log;

public final class i1_2 {
    private static final String TAG = "Ads";

    public static void h(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void k(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void l(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
