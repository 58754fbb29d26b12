// Stand-in for the Google Mobile Ads SDK (not served by any registry): app-open ad manager: it takes the orientation and the load callback, and loads.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {
    private AppOpenAdLoadCallbackWrapper callback;

    public void setOrientation(AppOpenAdOrientation orientation) throws RemoteException {
    }

    public void setLoadCallback(AppOpenAdLoadCallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }

    public void loadAd(RequestData request) throws RemoteException {
        callback.callback.onAdLoaded(new AppOpenAd());
    }
}
