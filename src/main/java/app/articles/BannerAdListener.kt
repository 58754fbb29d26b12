package app.articles

import android.util.Log
import u2.c_2
import u2.l_2

/**
 * Banner listener that only logs; a failed load does not trigger a retry.
 */
class BannerAdListener(private val adManager: AdManager) : c_2() {
    override fun e() {
        // Code to be executed when an ad finishes loading.
        Log.d(adManager.tag, "adMob banner loaded!")
    }

    override fun c(adError: l_2) {
        // Code to be executed when an ad request fails.
        Log.d(adManager.tag, "adMob banner onAdFailedToLoad, errorCode =  ${adError.b}")
    }
    }
