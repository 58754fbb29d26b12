package app.articles

import android.os.RemoteException
import android.util.Log
import c3.i1_2
import u2.c_2
import u2.l_2

class NativeAdListener(private val adManager: AdManager) : c_2() {
    override fun c(error: l_2) {
        Log.e(adManager.tag,"onAdFailedToLoad Admob NATIVE ad errorCode  = $error")
        val loader = adManager.adLoader
        // A failed status check counts as not loading, so ads are inserted with whatever has
        // loaded.
        val isLoading = try {
            loader.c.g()
        } catch (e: RemoteException) {
            i1_2.k("Failed to check if ad is loading.", e)
            false
        }
        // Items are inserted only once the loader has finished, so a partial batch is not placed
        // twice.
        if (!isLoading)  adManager.activity.insertAdsInListItems()
    }
    override fun H() {
        Log.e(adManager.tag,"The native ad onAdClicked")
    }
    }
