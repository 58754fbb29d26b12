/*
 * Robolectric tests of the search box, the navigation drawer, store-specific links and menus, and
 * the rating dialog. Most tests go offline with a cached feed, so the list comes from the cache.
 * They then drive the activity through its menu handlers and read the intents it starts through
 * Robolectric's shadow. Views inside the rating dialog are found by walking its window's view
 * tree. StoreActivity.store is global, so each test ends by resetting it to google.
 */
package app.articles

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.model.Article
import com.android.billingclient.api.BillingClient
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.material.navigation.NavigationView
import com.prof.rssparser.sample.kotlin.Host
import com.prof.rssparser.sample.kotlin.StoreActivity
import com.zdp72.audio.book.fairy.tales.rus1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuStoreTest {
    @After
    fun stop() {
        StoreActivity.store = "google"
        Host.stop()
    }

    /**
     * Generic, so the caller keeps the concrete activity type after the readiness check.
     */
    private fun <T : MainBaseActivity> ready(activity: T): T {
        assertTrue(Host.ready(activity))
        return activity
    }

    /**
     * Reduces each tale title to its last word, so the assertions read Crane, Maiden and so on.
     */
    private fun titles(activity: MainBaseActivity) = activity.adapter.items.filterIsInstance<Article>().map { it.title!!.split(" ").last() }

    private fun nav(activity: MainBaseActivity, id: Int): Intent? {
        // Selects the drawer item through the same handler a tap would reach. It then returns the
        // intent of the next activity started, or null if none was started.
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id))
        Host.idleUntil { true }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Depth-first search for the first view of the given type whose text, when one is given,
     * matches exactly. A text match casts the view to TextView, so it only works for text views
     * such as Button.
     */
    private fun <T : View> View.first(type: Class<T>, text: String? = null): T? =
        if (type.isInstance(this) && (text == null || (this as TextView).text.toString() == text)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).first(type, text) } }

    private fun dialog() = ShadowDialog.getLatestDialog() as RatingDialog

    private fun <T : View> inDialog(type: Class<T>, text: String? = null) = dialog().window!!.decorView.first(type, text)!!

    private fun click(text: String) = inDialog(Button::class.java, text).performClick()

    @Test
    fun searchAndDrawerFilterByTitleCategoriesAndTags() {
        Host.offline()
        Host.cache()
        val activity = ready(Host.start())
        // Search ignores case: FOLK matches the categories of Crane and Maiden, while witch picks
        // out only Beautiful.
        activity.searchView.setQuery("FOLK", false)
        assertEquals(listOf("Crane", "Maiden"), titles(activity))
        activity.searchView.setQuery("witch", false)
        assertEquals(listOf("Beautiful"), titles(activity))
        activity.searchView.setQuery("", false)
        // Clearing the query restores all 5 list entries.
        assertEquals(5, activity.adapter.items.size)
        // Drawer categories narrow the list in the same way, and nav_app1 brings back all four
        // tales.
        nav(activity, R.id.nav_app3)
        assertEquals(listOf("Beautiful"), titles(activity))
        nav(activity, R.id.nav_app4)
        assertEquals(listOf("Crane", "Turnip"), titles(activity))
        nav(activity, R.id.nav_app1)
        assertEquals(4, titles(activity).size)
        // Share goes through a chooser, so the real share intent sits in the chooser's
        // EXTRA_INTENT.
        val share = nav(activity, R.id.nav_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Listen to fairy tales with this app: \n\nhttps://play.google.com/store/apps/details?id=" + activity.packageName,
            share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("market://details?id=" + activity.packageName, nav(activity, R.id.nav_rate)!!.dataString)
        assertEquals(activity.getString(R.string.market_all_apps_link), nav(activity, R.id.nav_all_apps)!!.dataString)
        assertEquals(activity.getString(R.string.privacy_link), nav(activity, R.id.nav_privacy)!!.dataString)
    }

    @Test
    fun storesChangeLinksAndMenus() {
        Host.offline()
        Host.cache()
        // Each store is paired with its share-link prefix and its rate-link prefix, and both are
        // followed by the package name.
        for ((store, shared, rated) in listOf(
            Triple("samsung", "https://galaxystore.samsung.com/detail/", "samsungapps://ProductDetail/"),
            Triple("amazon", "https://www.amazon.com/gp/mas/dl/android?p=", "amzn://apps/android?p="),
            Triple("huawei", "https://play.google.com/store/apps/details?id=", "appmarket://details?id="),
            Triple("reward", "https://play.google.com/store/apps/details?id=", "market://details?id="))) {
            StoreActivity.store = store
            val activity = ready(Host.start(StoreActivity::class.java))
            val drawer = activity.findViewById<NavigationView>(R.id.nav_view).menu
            val premium = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_premium)
            // The toolbar's premium item shows only for amazon, and remove ads is hidden only for
            // samsung. Share, all apps and privacy are hidden for every store checked here.
            assertEquals(store, store == "amazon", premium.isVisible)
            assertEquals(store, store != "samsung", drawer.findItem(R.id.nav_remove_ads).isVisible)
            assertFalse(drawer.findItem(R.id.nav_share).isVisible || drawer.findItem(R.id.nav_all_apps).isVisible || drawer.findItem(R.id.nav_privacy).isVisible)
            assertTrue(nav(activity, R.id.nav_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
                .endsWith(shared + activity.packageName))
            assertEquals(rated + activity.packageName, nav(activity, R.id.nav_rate)!!.dataString)
            // None of these stores shows a rating dialog.
            activity.showRateDialog(0)
            assertTrue(ShadowDialog.getLatestDialog() == null)
        }
    }

    @Test
    fun rateDialogComesOnTheFourthStartAndNeverEndsIt() {
        Host.offline()
        Host.cache()
        // The first three starts show no rating dialog, and the fourth one does.
        repeat(3) { ready(Host.start()) }
        assertTrue(ShadowDialog.getLatestDialog() == null)
        val activity = ready(Host.start())
        assertTrue(dialog().isShowing)
        click("Later")
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, """{"productId":"premium_forever"}""")
        assertTrue(Host.idleUntil { activity.isPremiumForever })
        val premium = ready(Host.start())
        // After premium_forever is bought, the premium and remove-ads entries are hidden.
        assertFalse(premium.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_premium).isVisible)
        assertFalse(premium.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_remove_ads).isVisible)
        premium.showRateDialog(0)
        val shown = dialog()
        click("Never")
        premium.showRateDialog(0)
        // After Never, asking again opens no new dialog, so the latest dialog is still the same
        // one.
        assertSame(shown, dialog())
    }

    @Test
    fun highRatingsGoToTheStoreAndLowOnesToTheForm() {
        Host.offline()
        Host.cache()
        val activity = ready(Host.start())
        activity.showRateDialog(0)
        // Three stars lead to the feedback form, and submitting the form toasts the text that was
        // entered.
        inDialog(RatingBar::class.java).rating = 3f
        click("Rate")
        inDialog(EditText::class.java).setText("More tales")
        click("OK")
        assertEquals("More tales", ShadowToast.getTextOfLatestToast())
        activity.showRateDialog(0)
        // On this second showing, the dialog's Cancel button is visible.
        assertEquals(View.VISIBLE, inDialog(Button::class.java, "Cancel").visibility)
        // Five stars open the store's market link.
        inDialog(RatingBar::class.java).rating = 5f
        click("Rate")
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }
}
