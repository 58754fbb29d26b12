// Stand-in for the Google Mobile Ads SDK (not served by any registry): AppOpenAd: a sets the callback, b shows; a_3 its load callback.
package w2;

import android.app.Activity;
import u2.k_2;
import u2.l_2;

public class a_2 {
    private k_2 callback;

    public void a(k_2 callback) {
        this.callback = callback;
    }

    /** Reports shown, then dismissed. */
    public void b(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }

    public abstract static class a_3 {
        /** Loaded: ad is a w2.a_2. */
        public abstract void b(Object ad);

        public abstract void a(l_2 error);
    }
}
