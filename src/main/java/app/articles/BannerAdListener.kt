package app.articles

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Banner listener that only logs; a failed load does not trigger a retry.
 */
class BannerAdListener(private val adManager: AdManager) : AdListener() {
    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Log.d(adManager.tag, "adMob banner loaded!")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Code to be executed when an ad request fails.
        Log.d(adManager.tag, "adMob banner onAdFailedToLoad, errorCode =  ${adError.message}")
    }
    }
