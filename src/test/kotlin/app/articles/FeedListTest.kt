/*
 * Robolectric tests of loading the tale feed: downloading and caching it, showing it offline from
 * the cache, the alert shown offline when there is no cache, unreadable feeds and how items are
 * keyed. Each test either serves the feed locally or calls Host.offline, which may be followed by
 * seeding a cache. It then starts the activity and waits on the looper for the list, toasts,
 * dialogs or the snackbar. Row state is read from view visibility and from the resource each icon
 * was created from.
 */
package app.articles

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.model.Article
import com.prof.rssparser.sample.kotlin.Host
import com.zdp72.audio.book.fairy.tales.rus1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedListTest {
    /**
     * A getter, so each read fetches the current test's application rather than one captured at
     * construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = Host.stop()

    private fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    private fun icon(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Filters out list entries that are not articles, such as ads, leaving only the tales.
     */
    private fun articles(activity: MainBaseActivity) = activity.adapter.items.filterIsInstance<Article>()

    @Test
    fun downloadsCachesAndListsTheFeed() {
        val server = Host.serveFeed()
        try {
            val activity = Host.start()
            // The feed is cached to en_rss in the storage directory before the list fills.
            assertTrue(Host.idleUntil { activity.isRssCached && Host.listed(activity) > 0 })
            assertTrue(File(getStorageDirectory(app), "en_rss").readText().contains("The Snow Maiden"))
            assertEquals(listOf("The Fox and the Crane", "The Snow Maiden", "Vasilisa the Beautiful", "The Turnip"), articles(activity).map { it.title })
            val fox = Host.row(activity, 0)
            assertEquals("folk, animals", fox.findViewById<TextView>(R.id.categories).text.toString())
            // The fox tale shows the new badge and the download icon and has no premium lock; the
            // snow tale has no badge.
            assertTrue(shown(fox, R.id.image_new_badge) && !shown(fox, R.id.image_premium) && shown(fox, R.id.image_download))
            assertEquals(R.drawable.media_download, icon(fox, R.id.image_download))
            assertEquals(R.drawable.media_favorite, icon(fox, R.id.image_favorite))
            val snow = Host.row(activity, 1)
            assertTrue(!shown(snow, R.id.image_new_badge))
            // The third tale is found by index because ads in the list can shift positions. It
            // shows the premium lock and hides the download and favourite icons.
            val locked = Host.row(activity, activity.adapter.items.indexOf(articles(activity)[2]))
            assertTrue(shown(locked, R.id.image_premium) && !shown(locked, R.id.image_download) && !shown(locked, R.id.image_favorite))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun cachedFeedShowsOfflineWithTheSnackbar() {
        Host.offline()
        Host.cache()
        val activity = Host.start()
        // With a cache and no network, the list appears without any dialog, and the snackbar
        // mentions being offline.
        assertTrue(Host.idleUntil { Host.listed(activity) == 4 })
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.contains("offline"))
    }

    @Test
    fun offlineWithoutCacheAlertsAndItsButtonCloses() {
        Host.offline()
        val activity = Host.start()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        // The alert's positive button finishes the activity.
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Host.idleUntil { activity.isFinishing })
    }

    @Test
    fun unreadableFeedGivesAStatusMessage() {
        Host.offline()
        // A truncated document must produce a status toast and leave the list empty.
        Host.cache("<rss><channel><item><title>Half")
        val activity = Host.start()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("The feed could not be read") == true })
        assertEquals(0, Host.listed(activity))
    }

    @Test
    fun itemsKeyOnGuidThenTitleThenUndefined() {
        // Neither item has a guid, and the first one has no audio either.
        val parsed = ArticleRepository().loadQuery(
            "<rss><channel><item><title>Nameless</title><pubDate>yesterday</pubDate></item><item><link>l</link></item></channel></rss>"
        ).articles.map { it as Article }
        assertNull(parsed[0].guid)
        assertNull(parsed[0].audio)
        Host.offline()
        // Favourites are stored by key. The titled item is keyed by its title, and the item with
        // neither guid nor title is keyed as undefined.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("FAVORITES_SET", setOf("Nameless", "undefined")).apply()
        Host.cache("<rss><channel><item><title>Nameless</title><pubDate>yesterday</pubDate></item><item><link>l</link></item></channel></rss>")
        // A file named after the title marks that tale as downloaded.
        File(getStorageDirectory(app), "Nameless").writeText("audio")
        val activity = Host.start()
        assertTrue(Host.idleUntil { Host.listed(activity) == 2 })
        val nameless = Host.row(activity, 0)
        assertEquals(R.drawable.media_tick, icon(nameless, R.id.image_download))
        assertEquals(R.drawable.media_favorite_fill, icon(nameless, R.id.image_favorite))
        // The item whose pubDate is yesterday shows no new badge.
        assertTrue(!shown(nameless, R.id.image_new_badge))
        assertEquals(R.drawable.media_favorite_fill, icon(Host.row(activity, 1), R.id.image_favorite))
    }
}
