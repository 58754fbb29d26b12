// Stand-in for the Google Mobile Ads SDK (not served by any registry): InterstitialAd: a loads, b sets the callback, show shows.
package d3;

import android.app.Activity;
import android.content.Context;
import u2.AdRequest;
import u2.k_2;

public class a_2 {
    private k_2 callback;

    /** Hands a blank interstitial to the callback. */
    public static void a(Context context, String adUnitId, AdRequest request, b_2 callback) {
        callback.b(new a_2());
    }

    public void b(k_2 callback) {
        this.callback = callback;
    }

    /** Reports shown, then dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
