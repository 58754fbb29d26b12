// Stand-in for the Google Mobile Ads SDK (not served by any registry): carries a rewarded load callback to the loader.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoadCallbackWrapper {
    public final RewardedAdLoadCallback callback;

    public RewardedAdLoadCallbackWrapper(RewardedAdLoadCallback callback, RewardedAdLoader loader) {
        this.callback = callback;
    }
}
