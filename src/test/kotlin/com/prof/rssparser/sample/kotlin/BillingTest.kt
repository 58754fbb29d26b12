/*
 * Billing tests run against the BillingClient class in stubs. That client connects at once,
 * answers every billing flow with USER_CANCELED and reports purchases added by addPurchase to
 * connected listeners. The tests cover three paths: opening the offer from the toolbar and the
 * drawer, reaching premium after a purchase or a subscription, and checking that the billing
 * database's rows survive a close and reopen. Host.stop clears the static purchases and the
 * repository and database singletons between tests.
 */
package com.prof.rssparser.sample.kotlin

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.billing.BillingViewModel
import app.billing.DecrementAndSaveGasContinuation
import app.entities.GasTank
import app.model.Article
import app.repository.BillingRepository
import com.android.billingclient.api.BillingClient
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.kotlin.trivialdrive.PurchaseActivity
import com.kotlin.trivialdrive.billingrepo.localdb.LocalBillingDb
import com.zdp72.audio.book.fairy.tales.rus1.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The purchase JSON for the one-time SKU. It is used both to add the purchase and inside the
 * expected purchase_table row at 356.
 */
private const val FOREVER = """{"productId":"premium_forever"}"""

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = Host.stop()

    @Test
    fun offerOpensFromMenuAndDrawerListsSkusAndBuyingLeavesUnpaid() {
        val a = Host.start()
        val bar = a.findViewById<Toolbar>(R.id.toolbar)
        // The premium action appears asynchronously, so the test polls for it instead of reading
        // the menu once.
        assertTrue(Host.idleUntil { bar.menu.findItem(R.id.action_premium)?.isVisible == true })
        val menu = bar.menu
        val drawer = a.findViewById<NavigationView>(R.id.nav_view).menu
        assertTrue(drawer.findItem(R.id.nav_remove_ads).isVisible)
        for (m in listOf(menu to R.id.action_premium, drawer to R.id.nav_remove_ads)) {
            m.first.performIdentifierAction(m.second, 0)
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(PurchaseActivity::class.java.name, intent.component!!.className)
            // Robolectric only records the started intent, so the purchase screen is built here
            // from that same intent.
            val p = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
            val promo = p.findViewById<TextView>(R.id.promo_text).text.toString()
            assertTrue(promo.contains(a.getString(R.string.inapp_promo_unlocked_1)))
            val list = p.findViewById<LinearLayout>(R.id.sku_list)
            // The SKU query makes one detail per requested id, with the title equal to the id,
            // which is why each button's text is a product id.
            assertTrue(Host.idleUntil { list.childCount == 2 })
            assertEquals(listOf("premium_forever", "premium_subscription"),
                (0..1).map { (list.getChildAt(it) as Button).text.toString() })
            // The client answers the flow with response code 1, USER_CANCELED. Two entry points
            // give two such log lines, which is checked at 310.
            list.getChildAt(0).performClick()
        }
        val repo = BillingRepository.getInstance(app)
        assertTrue(Host.idleUntil { repo.purchaseState.value != null })
        assertEquals(2, ShadowLog.getLogsForTag("BillingRepository").count { it.msg == "onPurchasesUpdated: 1" })
        assertFalse(repo.purchaseState.value!!.entitled || a.isPremium() || a.pref.getBoolean(a.premiumForeverKey, false))
    }

    @Test
    fun purchaseOrSubscriptionMakesAppPremium() {
        // A real HTTP server serves stubs/feed on port 8765; the finally block stops it so a later
        // test can bind the port.
        val server = Host.serveFeed()
        try {
            val a = Host.start()
            val repo = BillingRepository.getInstance(app)
            assertTrue(Host.idleUntil {
                // Reading the items may throw before the list is set up, and runCatching counts
                // that as not ready yet.
                runCatching { a.adapter.items.any { it is NativeAd } }.getOrDefault(false) &&
                    repo.purchaseState.value != null && repo.subscriptions.value != null
            })
            // single fails unless exactly one listed article is premium.
            val tale = a.adapter.items.filterIsInstance<Article>().single(a::isPremiumArticle)
            val banner = a.adsController.bannerAd!!
            assertFalse(a.isPremium())
            assertEquals(View.VISIBLE, banner.visibility)
            assertFalse(ShadowDialog.getLatestDialog() is RatingDialog)

            // addPurchase calls every connected client's listener synchronously, with OK and this
            // purchase.
            BillingClient.addPurchase(BillingClient.SkuType.INAPP, FOREVER)
            assertTrue(Host.idleUntil { a.isPremiumForever })
            assertTrue(a.pref.getBoolean(a.premiumForeverKey, false))
            assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
            assertEquals(View.GONE, banner.visibility)
            assertFalse(a.isPremiumArticle(tale))
            // Rebuilding the list while premium inserts no native ads.
            a.insertAdsInListItems()
            assertTrue(a.adapter.items.none { it is NativeAd })

            BillingClient.addPurchase(BillingClient.SkuType.SUBS, """{"productId":"premium_subscription"}""")
            assertTrue(Host.idleUntil { a.isPremiumSubscription })
            assertTrue(a.pref.getBoolean(a.premiumSubscriptionKey, false))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun cacheKeepsRowsAndValidatesSchemaOnReopen() {
        // The purchase is added before the view model exists, so the first purchase query already
        // returns it.
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, FOREVER)
        val vm = BillingViewModel(app)
        runBlocking { DecrementAndSaveGasContinuation(vm, GasTank(3))() }
        // An observer keeps the LiveData active; without one, its value would not be updated.
        vm.purchases.observeForever {}
        // rows() joins five scalar subqueries into one string, so one comparison checks every
        // table. A table with no row yields NULL, which makes the whole string NULL.
        fun rows() = LocalBillingDb.getInstance(app).openHelper.readableDatabase.query("SELECT (SELECT level FROM gas_tank)||" +
            "(SELECT data FROM purchase_table)||(SELECT entitled FROM remove_ads)||(SELECT entitled FROM gold_status)||" +
            "(SELECT count(*) FROM AugmentedSkuDetails)").use { it.moveToFirst(); it.getString(0) }
        val want = "3$FOREVER|102"
        assertTrue(Host.idleUntil { vm.purchases.value == GasTank(3) && rows() == want })
        // Version 0 makes Room create and validate the stored schema on the next open.
        val db = LocalBillingDb.getInstance(app)
        db.openHelper.writableDatabase.version = 0
        db.close()
        // Host.stop clears the database singleton, so rows() opens a new instance that reads from
        // disk.
        Host.stop()
        assertEquals(want, rows())
    }
}
