/*
 * Provides full-screen callbacks for interstitial ads loaded by AdManager. Showing an ad clears
 * AdManager.interstitialAd, so the same ad is not shown again. Dismissal starts the next load
 * unless the user is premium. If the player is ready, it also restarts the media player and its
 * foreground notification, then clears the stop request.
 */
package app.articles

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.prof.rssparser.sample.kotlin.PlayerService

class InterstitialAdListener(private val adManager: AdManager) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d(adManager.tag, "AdMob interstitial was dismissed.")
            // Loading here, after dismissal, keeps an ad ready for the next playback stop.
            if (!adManager.activity.isPremium()) adManager.loadInterstitial()
            //we have to start playback again
            val playerService: PlayerService = adManager.activity.playerService
            if (playerService.isMediaPlayerReady) {
                Log.d(playerService.LOG_TAG, "resumeCommand MediaPlayer")
                playerService.mediaPlayer.start()
                playerService.startForeground(
                    playerService.NOTIFICATION_ID,
                    playerService.buildNotification()
                )
                playerService.isStopRequested = false
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Code to be executed upon failure to show the ads.
            Log.d(adManager.tag, "AdMob interstitial failed to show.")
        }

        override fun onAdShowedFullScreenContent() {
            // Code to be executed when the ads are shown.
            Log.d(adManager.tag, "AdMob interstitial was shown.")
            adManager.interstitialAd = null
        }
    }
