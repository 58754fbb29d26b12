// Stand-in for the Google Mobile Ads SDK (not served by any registry): SDK start; reports completion at once.
package u2;

import android.content.Context;
import z2.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.a();
    }
}
