// Stand-in for the Google Mobile Ads SDK (not served by any registry): SDK start; reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs at once, unlike the SDK's later callback.
        listener.onInitializationComplete();
    }
}
