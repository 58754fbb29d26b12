package app.articles

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdListener(private val adManager: AdManager) : FullScreenContentCallback() {
        /**
         * Dismissal loads a fresh ad so one is ready for the next show.
         */
        override fun onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            Log.d(adManager.tag, "Rewarded Ad was dismissed.")
            //restart ad cycle
            adManager.loadRewardedAd()
        }

        /**
         * A failure to show only logs; no reload is started, so the cycle ends until another load.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            Log.d(adManager.tag, "Rewarded Ad failed to show. adError = ${adError.message}")
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Log.d(adManager.tag, "Rewarded Ad was shown.")
        }
    }
