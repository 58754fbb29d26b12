// Stand-in for the Google Mobile Ads SDK (not served by any registry): a rewarded ad; it takes a FullScreenContentCallback (nothing shows it).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAd {
    /**
     * Ignores the callback; the SDK reports show events to it.
     */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }
}
