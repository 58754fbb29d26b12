package app.articles

import android.os.RemoteException
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Collects each loaded native ad; once the loader has finished, the ads go into the list.
 */
class NativeAdLoadedListener(private val host: AdManager) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Stored first, so the ad that completes the batch is included.
        host.mNativeAds.add(ad)
        // A failed status check counts as not loading, as in NativeAdListener.
        val isLoading = try {
            host.adLoader.core.isLoading()
        } catch (e: RemoteException) {
            false
        }
        // Ads that arrive while the loader still runs wait in mNativeAds.
        if (!isLoading) host.activity.insertAdsInListItems()
    }
}
