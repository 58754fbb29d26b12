/*
 * Listens to the native ad loader. When a native ad fails and the loader reports that no loads are
 * still running, it calls the activity's insertAdsInListItems. That way, a failure during a batch
 * does not trigger insertion early.
 */
package app.articles

import android.os.RemoteException
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.AdsLog

class NativeAdListener(private val adManager: AdManager) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e(adManager.tag,"onAdFailedToLoad Admob NATIVE ad errorCode  = $error")
        val loader = adManager.adLoader
        val isLoading = try {
            loader.core.isLoading()
        } catch (e: RemoteException) {
            AdsLog.warn("Failed to check if ad is loading.", e)
            // If the loading state can't be read, it is treated as finished, so insertion still
            // runs.
            false
        }
        if (!isLoading)  adManager.activity.insertAdsInListItems()
    }
    override fun onAdClicked() {
        Log.e(adManager.tag,"The native ad onAdClicked")
    }
    }
