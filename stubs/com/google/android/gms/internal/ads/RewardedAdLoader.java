// Stand-in for the Google Mobile Ads SDK (not served by any registry): rewarded ad loader: the core that loads, and the context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class RewardedAdLoader {
    public final RewardedAdCore core = new RewardedAdCore();
    public final Context context;

    public RewardedAdLoader(Context context, String adUnitId) {
        this.context = context;
    }
}
