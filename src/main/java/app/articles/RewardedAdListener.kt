package app.articles

import android.util.Log
import u2.a_2
import u2.k_2

class RewardedAdListener(private val adManager: AdManager) : k_2() {
        /**
         * Dismissal loads a fresh ad so one is ready for the next show.
         */
        override fun a() {
            // Called when ad is dismissed.
            Log.d(adManager.tag, "Rewarded Ad was dismissed.")
            //restart ad cycle
            adManager.loadRewardedAd()
        }

        /**
         * A failure to show only logs; no reload is started, so the cycle ends until another load.
         */
        override fun b(adError: a_2) {
            // Called when ad fails to show.
            Log.d(adManager.tag, "Rewarded Ad failed to show. adError = ${adError.b}")
        }

        override fun c() {
            // Called when ad is shown.
            Log.d(adManager.tag, "Rewarded Ad was shown.")
        }
    }
