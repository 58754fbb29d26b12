/*
 * Robolectric tests of downloading, deleting and favouriting tales, both from list rows and from
 * the player controls, against a local HTTP server that serves the feed and its audio. Each test
 * starts the activity through Host and waits until its list is ready. It then acts on views and
 * waits on the looper for icons, toasts or stored files. Downloads are compared byte for byte with
 * the stub audio files on disk and are stored under names such as tale-001.
 */
package app.articles

import android.view.View
import android.widget.ImageView
import app.model.Article
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.prof.rssparser.sample.kotlin.Host
import com.prof.rssparser.sample.kotlin.MainActivity
import com.sun.net.httpserver.HttpServer
import com.zdp72.audio.book.fairy.tales.rus1.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DownloadFavoriteTest {
    /**
     * Created in serve before each test and stopped after it.
     */
    private lateinit var server: HttpServer

    @Before
    fun serve() {
        // Adds a broken.wav route. A length of 0 in sendResponseHeaders means a body of unknown
        // length, and throwing after 100 bytes cuts the transfer off in the middle of the body.
        server = Host.serveFeed()
        // A download cut off by the network after its first bytes.
        server.createContext("/broken.wav") { it.sendResponseHeaders(200, 0); it.responseBody.write(ByteArray(100)); it.responseBody.flush(); throw IOException("cut") }
    }

    @After
    fun stop() {
        server.stop(0)
        Host.stop()
    }

    private fun start(): MainActivity {
        val activity = Host.start()
        assertTrue(Host.ready(activity))
        return activity
    }

    /**
     * Looks the row up by adapter position, so the row must already be bound; otherwise the
     * non-null assertion fails.
     */
    private fun rowView(activity: MainActivity, i: Int, id: Int) = activity.recycler_view.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(id)

    /**
     * Reads which drawable resource the row's icon was created from.
     */
    private fun icon(activity: MainActivity, i: Int, id: Int) = shadowOf(Host.row(activity, i).findViewById<ImageView>(id).drawable).createdFromResId

    private fun stored(name: String) = File(getStorageDirectory(Host.service), name)

    @Test
    fun rowDownloadStoresTheServedFileAndDeleteRemovesIt() {
        val activity = start()
        rowView(activity, 0, R.id.image_download).performClick()
        assertTrue(Host.idleUntil { icon(activity, 0, R.id.image_download) == R.drawable.media_tick })
        // Row 0's download is stored as tale-001 and holds exactly the bytes that were served.
        assertArrayEquals(File("stubs/feed/fox.wav").readBytes(), stored("tale-001").readBytes())
        // A second click on a downloaded row asks for confirmation, and only the positive button
        // deletes the file.
        rowView(activity, 0, R.id.image_download).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertFalse(stored("tale-001").exists())
        assertEquals(R.drawable.media_download, icon(activity, 0, R.id.image_download))
        (activity.adapter.items[1] as Article).audio = "http://localhost:8765/broken.wav"
        val row = Host.row(activity, 1)
        // A cut-off download must end with the failure toast, the download icon visible again and
        // the progress bar hidden.
        row.findViewById<View>(R.id.image_download).performClick()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "Download failed" })
        assertTrue(row.findViewById<View>(R.id.image_download).visibility == View.VISIBLE && row.findViewById<View>(R.id.progress_bar_download).visibility != View.VISIBLE)
    }

    @Test
    fun playerDownloadsWhatIsServedOnlyAndNothingWithoutAudio() {
        val activity = start()
        activity.article = Article().apply { guid = "no-audio" }
        // An article with no audio is skipped without a toast. The missing file and the cut-off
        // download give one toast each, so there are two toasts in all.
        activity.downloadDeleteFile(activity.button_download)
        activity.article = Article().apply { guid = "missing"; audio = "http://localhost:8765/missing.wav" }
        activity.downloadDeleteFile(activity.button_download)
        activity.article = Article().apply { guid = "broken"; audio = "http://localhost:8765/broken.wav" }
        activity.downloadDeleteFile(activity.button_download)
        assertTrue(Host.idleUntil { ShadowToast.shownToastCount() == 2 })
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.button_download.visibility == View.VISIBLE && activity.button_progressbar.visibility != View.VISIBLE)
        // Selecting row 1 makes its tale the player's article for the download that follows.
        activity.recycler_view.getChildAt(1).performClick()
        activity.downloadDeleteFile(activity.button_download)
        assertTrue(Host.idleUntil { stored("tale-002").exists() })
        assertEquals(View.GONE, activity.button_progressbar.visibility)
        assertEquals(R.drawable.media_tick, shadowOf(activity.button_download.background).createdFromResId)
        assertArrayEquals(File("stubs/feed/snow.wav").readBytes(), stored("tale-002").readBytes())
        // Only the cached feed and the one good download remain, so the failed downloads leave no
        // files behind.
        assertEquals(listOf("en_rss", "tale-002"), stored("").list()!!.sorted())
    }

    @Test
    fun favoritesToggleFromRowAndPlayerAndSurviveARestart() {
        val activity = start()
        rowView(activity, 0, R.id.image_favorite).performClick()
        assertEquals("File was added to Favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.media_favorite_fill, icon(activity, 0, R.id.image_favorite))
        // With a null view, the call still toggles row 0's tale back out of Favorites.
        activity.addRemoveFavorites(null)
        assertEquals("File was removed from Favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.media_favorite, icon(activity, 0, R.id.image_favorite))
        // Passing the player button also updates that button's background.
        activity.addRemoveFavorites(activity.button_favorite)
        assertEquals(R.drawable.media_favorite_fill, shadowOf(activity.button_favorite.background).createdFromResId)
        // A second start reads the favourite back, so favourites persist across restarts.
        val restarted = start()
        assertEquals(R.drawable.media_favorite_fill, icon(restarted, 0, R.id.image_favorite))
    }
}
