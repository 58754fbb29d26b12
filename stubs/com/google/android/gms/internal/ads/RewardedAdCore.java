// Stand-in for the Google Mobile Ads SDK (not served by any registry): the loader behind RewardedAdLoader.core.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdCore {
    public void loadAd(RequestData request, RewardedAdLoadCallbackWrapper callback) throws RemoteException {
        callback.callback.onAdLoaded(new RewardedAd());
    }
}
