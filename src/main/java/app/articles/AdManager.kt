/*
 * Keeps the activity's AdMob state: the banner, the native loader, the request, and the current
 * interstitial and rewarded ads. Interstitial and rewarded loads store their ad in nullable fields
 * and attach listener classes that clear the ad or load another after it is shown or dismissed, so
 * a new ad follows each one. The banner, loader and request are assigned from outside this class.
 * loadInterstitial and loadRewardedAd read the request without checking it, while bannerAd and
 * refreshBanner check first. adsEnabled and refreshBanner treat premium users as ad-free.
 */
package app.articles

import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.AdRequestFactory
import com.google.android.gms.internal.ads.AdsLog
import com.google.android.gms.internal.ads.RewardedAdLoadCallbackWrapper
import com.google.android.gms.internal.ads.RewardedAdLoader
import com.zdp72.audio.book.fairy.tales.rus1.R

class AdManager(@JvmField val activity: MainBaseActivity) {
    lateinit var admobBanner: AdView
    /**
     * NativeAdListener reads it to ask whether native loads are still running.
     */
    lateinit var adLoader: AdLoader
    lateinit var adRequest: AdRequest
    /**
     * Set to null after a failed load and by InterstitialAdListener once the ad is shown, so
     * showInterstitial does nothing until the next load succeeds.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Null until a rewarded load succeeds.
     */
    var rewardedAd: RewardedAd? = null
    @JvmField var rewardedAdPending = false
    /**
     * Log tag shared with the listener classes, which log through adManager.tag.
     */
    val tag = "ZDNPLX_ADS"
    val mNativeAds = ArrayList<NativeAd>()
    /** The banner, or null when none was created (premium). */
    val bannerAd: View?
        get() = if (this::admobBanner.isInitialized) admobBanner else null
    /** Ads are on unless the user is premium. */
    val adsEnabled: Boolean
        get() = !activity.isPremium()
    /**
     * Computes an anchored adaptive banner size in dp. For example, a holder 1080 px wide at
     * density 3 gives adWidth 360, and a 640 dp tall screen gives maxHeight min(90, 96) = 90. The
     * width 360 falls to the last branch, where 360 / 320 * 50 = 56.25 rounds to 56. That is
     * clamped to between 50 and 90, so the size is 360 x 56.
     */
    val adSize: AdSize
        get() {
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density

            var adWidthPixels = activity.findViewById<RelativeLayout>(R.id.ad_holder).width.toFloat()
            // A holder width of 0, as before the holder is laid out, falls back to the full screen
            // width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            Log.d(tag, "adMob banner adWidth=$adWidth density=$density adWidthPixels=$adWidthPixels")
            // anchored adaptive banner: height depends on the ad width and the screen height
            val context: Context = activity
            val resources: Resources? = (context.applicationContext ?: context).resources
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics
            val screenHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }
            val size = if (screenHeightDp == -1) {
                // Without a screen height, the standard banner is used as the fallback size.
                AdSize.BANNER
            } else {
                val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
                // The width bands scale the height for two ranges and use fixed heights for two
                // others. For example, adWidth 700 gives round(700 / 728 * 90) = 87, and 500 gives
                // 68.
                val height = when {
                    adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                    adWidth > 632 -> 81
                    adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                    adWidth > 432 -> 68
                    else -> Math.round(adWidth / 320.0f * 50.0f)
                }
                // The height is capped by maxHeight but never goes below 50. On screens under 330
                // dp tall, maxHeight drops below 50 and the floor of 50 wins.
                AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50))
            }
            size.anchoredAdaptive = true
            return size
        }

    /**
     * Loads through the internal RewardedAdLoader with the shared request's data. A
     * RemoteException is only logged, and rewardedAd then keeps its previous value.
     */
    fun loadRewardedAd() {
        val adUnitId = activity.getString(R.string.rewarded_ad_unit_id)
        val request = adRequest
        val loadCallback = object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.d(tag, adError.message)
                }

                // RewardedAdListener calls loadRewardedAd again on dismissal, so each dismissed ad
                // is followed by a fresh load.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(tag, "Rewarded Ad was loaded.")
                    // The loaded ad is kept with its listener attached; nothing in this method
                    // shows it.
                    this@AdManager.rewardedAd = rewardedAd
                    rewardedAd.setFullScreenContentCallback(RewardedAdListener(this@AdManager))
                }
            }
        Preconditions.checkNotNull(activity, "Context cannot be null.")
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.")
        val rewardedAdLoader = RewardedAdLoader(activity, adUnitId)
        val requestData = request.data
        try {
            rewardedAdLoader.core?.loadAd(AdRequestFactory.INSTANCE.create(rewardedAdLoader.context, requestData), RewardedAdLoadCallbackWrapper(loadCallback, rewardedAdLoader))
        } catch (e: RemoteException) {
            AdsLog.warn("#007 Could not call remote method.", e)
        }
    }

    fun loadInterstitial(){
        //load Ad to be ready for next playback stop
        InterstitialAd.load(
            activity,
            activity.getString(R.string.interstitial_ad_unit_id),
            adRequest,object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(tag, "admobInterstitial onAdFailedToLoad, errorCode =  ${loadAdError.message}")
                    // Code to be executed when an ad request fails.
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitial: InterstitialAd) {
                    Log.d(tag, "admobInterstitial loaded")
                    interstitialAd = interstitial
                    interstitial.setFullScreenContentCallback(InterstitialAdListener(this@AdManager))
                }

            })
    }
    /** Shows the loaded interstitial, if any. */
    fun showInterstitial() {
        interstitialAd?.show(activity)
    }

    fun refreshBanner(){
        if (activity.isPremium()) return
        //refresh ad
        if (this::admobBanner.isInitialized && this::adRequest.isInitialized) {
            Log.d(tag, "adMob banner refresh")
            admobBanner.loadAd(adRequest)
        }


    }
}
