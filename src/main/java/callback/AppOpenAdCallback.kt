package callback

import android.util.Log
import com.helper.admob.aoa.AppOpenManager
import u2.a_2
import u2.k_2

/** Full-screen callback of the app-open ad: a dismissed ad is dropped and the next one loaded. */
class AppOpenAdCallback(private val manager: AppOpenManager) : k_2() {
    override fun a() {
        manager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        manager.loadAd()
    }

    override fun b(adError: a_2) {
        Log.d("ZDNPLX_ADS_OP", "App open ad failed to show: ${adError.b}")
    }

    override fun c() {
        AppOpenManager.isShowingAd = true
    }
}
