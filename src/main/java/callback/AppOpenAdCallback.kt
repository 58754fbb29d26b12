package callback

import android.util.Log
import com.helper.admob.aoa.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Full-screen callback of the app-open ad: a dismissed ad is dropped and the next one loaded. */
class AppOpenAdCallback(private val manager: AppOpenManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Cleared so a dismissed ad is never shown twice; the next one loads right away.
        manager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        manager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A failure is only logged; appOpenAd and isShowingAd stay as they were.
        Log.d("ZDNPLX_ADS_OP", "App open ad failed to show: ${adError.message}")
    }

    override fun onAdShowedFullScreenContent() {
        // Set when shown and cleared only on dismissal.
        AppOpenManager.isShowingAd = true
    }
}
