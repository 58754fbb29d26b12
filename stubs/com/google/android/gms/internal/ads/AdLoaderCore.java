// Stand-in for the Google Mobile Ads SDK (not served by any registry): the native loader behind AdLoader.Builder.core and AdLoader.core.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoaderCore {
    private NativeAdLoadedListenerWrapper listener;
    private int remaining;

    public void addNativeAdLoadedListener(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        this.listener = listener;
    }

    /** Takes the AdListener; this stand-in never fails, so it is not called. */
    public void setAdListener(AdListenerWrapper adListener) throws RemoteException {
    }

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    /** Delivers count blank ads one by one; isLoading() is false while the last is delivered. */
    public void loadAds(RequestData request, int count) throws RemoteException {
        remaining = count;
        while (remaining > 0) {
            remaining--;
            listener.listener.onNativeAdLoaded(new NativeAd());
        }
    }

    /** Whether ads of the current load are still to come. */
    public boolean isLoading() throws RemoteException {
        return remaining > 0;
    }
}
