/*
 * Robolectric tests of the ad flow on the main screen: banner, interstitial, native ads in the
 * list, rewarded ads under another store, banner sizing, no ads for premium users and the app-open
 * ad on return to the foreground. Activities are started through Host, and the main looper is
 * advanced by hand so that delayed loads can run. App-open behaviour is read from log messages
 * under one tag. StoreActivity.store is global, so every test ends by setting it back to google
 * before stopping Host.
 */
package app.articles

import android.os.Looper
import app.model.Article
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.prof.rssparser.sample.kotlin.Host
import com.prof.rssparser.sample.kotlin.MainActivity
import com.prof.rssparser.sample.kotlin.StoreActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun stop() {
        StoreActivity.store = "google"
        Host.stop()
    }

    /**
     * Runs the main-looper tasks that fall due within the given time, which lets delayed ad loads
     * fire.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * App-open ad events are checked through their log messages, in the order they were logged.
     */
    private fun opened() = ShadowLog.getLogsForTag("ZDNPLX_ADS_OP").map { it.msg }

    @Test
    fun adsLoadHalfASecondAfterStartAndGoIntoTheList() {
        Host.offline()
        Host.cache()
        val activity = Host.start()
        // The banner holder is empty right after start; ads appear only after the looper runs.
        assertEquals(0, (activity.ad_holder as android.view.ViewGroup).childCount)
        assertTrue(Host.idleUntil { Host.listed(activity) == 5 })
        assertSame(activity.adsController.bannerAd, (activity.ad_holder as android.view.ViewGroup).getChildAt(0))
        assertNotNull(activity.adsController.interstitialAd)
        assertEquals(2, activity.adsController.mNativeAds.size)
        assertTrue(Host.row(activity, 2) is NativeAdView)
        assertFalse(activity.adsController.rewardedAdPending)
        val items = activity.adapter.items
        items.clear()
        repeat(10) { items.add(Article()) }
        activity.insertAdsInListItems()
        // With 10 articles, an ad goes in at slot 2 and then at every fourth slot, 6 and 10, for
        // 13 items in all. The two loaded native ads alternate, so slot 10 reuses the ad at slot 2
        // and slot 6 gets the other one.
        assertEquals(listOf(2, 6, 10), items.indices.filter { items[it] is NativeAd })
        assertSame(items[2], items[10])
        assertNotSame(items[2], items[6])
        StoreActivity.store = "samsung"
        // Under the samsung store, a rewarded ad is loaded and pending after one second.
        val samsung = Host.start(StoreActivity::class.java)
        idle(1000)
        assertTrue(samsung.adsController.rewardedAdPending)
        assertNotNull(samsung.adsController.rewardedAd)
    }

    @Test
    fun adSizeFollowsWidthBandsUnderAHeightCap() {
        val activity = Host.start()
        fun height(widthDp: Int, screenDp: Int): Int {
            RuntimeEnvironment.setQualifiers("w800dp-h${screenDp}dp")
            // The holder's laid-out width picks the banner band, and the qualifier sets the screen
            // height that caps the banner's height.
            activity.ad_holder.layout(0, 0, widthDp, 10)
            return activity.adsController.adSize.getHeightInPixels(activity)
        }
        // Widths from 700 down to 300 give heights from 87 down to 50 on a 700 dp screen. A 400 dp
        // screen cuts the height for width 700 to 60, and a 300 dp screen cuts it to 50.
        assertEquals(listOf(87, 81, 77, 68, 61, 50), listOf(700, 640, 600, 450, 392, 300).map { height(it, 700) })
        assertEquals(60, height(700, 400))
        assertEquals(50, height(700, 300))
    }

    @Test
    fun firstNewTrackOnlineShowsTheInterstitialOnceAndItsDismissalResumes() {
        val server = Host.serveFeed()
        try {
            val activity = Host.start()
            assertTrue(Host.ready(activity))
            activity.recycler_view.getChildAt(0).performClick()
            activity.recycler_view.getChildAt(1).performClick()
            // Clicking two new tracks shows the interstitial only once.
            assertEquals(1, activity.interstitialShownCount)
            idle(1000)
            activity.playBtn(null)
            // The test expects play to leave the player stopped at this point, and showing the
            // interstitial to start playback, with a new interstitial loaded afterwards.
            assertFalse(Host.service.mediaPlayer.isPlaying)
            activity.adsController.interstitialAd!!.show(activity)
            assertTrue(Host.service.mediaPlayer.isPlaying)
            assertNotNull(activity.adsController.interstitialAd)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun premiumUsersGetNoAds() {
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, """{"productId":"premium_forever"}""")
        val first = Host.start()
        // Waits until billing marks the user as premium before the app goes to the background and
        // is started again.
        assertTrue(Host.idleUntil { first.isPremiumForever })
        Host.controller.pause().stop()
        idle(1000)
        val premium: MainActivity = Host.start()
        idle(1000)
        assertNull(premium.adsController.bannerAd)
        assertTrue(premium.adsController.mNativeAds.isEmpty() && premium.adsController.interstitialAd == null)
        // On the premium start, the last app-open outcome in the log is the refusal.
        assertEquals("Can not show ad.", opened().last { it.endsWith("ad.") })
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackAndLoadsAnother() {
        Host.offline()
        Host.start()
        // On a cold start the app-open ad is loaded but not shown.
        assertTrue(opened().containsAll(listOf("Can not show ad.", "onAppOpenAdLoaded")) && !opened().contains("Will show ad."))
        Host.controller.pause().stop()
        idle(1000)
        Host.controller.start().resume()
        assertTrue(opened().contains("Will show ad."))
        // Coming back from the background shows the loaded ad and loads a second one.
        assertEquals(2, opened().count { it == "onAppOpenAdLoaded" })
    }
}
