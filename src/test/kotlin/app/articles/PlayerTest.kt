/*
 * Robolectric tests that drive the main activity and its bound player service through playback,
 * list navigation, text mode and the sleep timer. Most tests begin with playFirst, then read the
 * player's shadow state, the activity's views and the shadow notification manager. Time moves only
 * through idle, which advances the main looper. Host.start makes every source report a 200000 ms
 * duration, which is 3:20, and the seek and time checks are built on that length. Host.stop runs
 * after each test, so no test may rely on state that another test left behind.
 */
package app.articles

import android.app.NotificationManager
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import app.model.Article
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.kotlin.trivialdrive.PurchaseActivity
import com.prof.rssparser.sample.kotlin.Host
import com.prof.rssparser.sample.kotlin.MainActivity
import com.zdp72.audio.book.fairy.tales.rus1.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The getter reads Host.service on every access, because each Host.start assigns a new
     * service; a value cached once would point at an earlier test's player.
     */
    private val player get() = Host.service.mediaPlayer

    /**
     * This resets the billing client's static purchases, the repository and database singletons,
     * and the process lifecycle counters before the next test runs.
     */
    @After
    fun stop() = Host.stop()

    // The sample feed, cached, offline (no interstitial), with the first row tapped.
    private fun playFirst(): MainActivity {
        // With no active network the app reads the feed written by Host.cache.
        Host.offline()
        Host.cache()
        val activity = Host.start()
        // Host.ready polls for up to ten seconds and returns false on timeout, so the assertion
        // turns a slow start into a failure.
        assertTrue(Host.ready(activity))
        activity.recycler_view.getChildAt(0).performClick()
        return activity
    }

    /**
     * Both sides are built by DataSource.toDataSource, so HTTP URLs and absolute file paths can be
     * compared the same way.
     */
    private fun plays(uri: String) = shadowOf(player).dataSource == DataSource.toDataSource(app, Uri.parse(uri))

    /**
     * Posted tasks run as the clock advances, which is how preparation, progress ticks and timers
     * complete without real waiting.
     */
    private fun idle(millis: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun tappingARowShowsThePlayerAndPlaysUntilPaused() {
        val activity = playFirst()
        assertTrue(activity.isPlayerVisible && activity.task_holder.visibility == View.VISIBLE)
        assertEquals("The Fox and the Crane", activity.track_title.text.toString())
        assertTrue(plays("http://localhost:8765/fox.wav"))
        // The buffering spinner is visible while the source is still preparing.
        assertEquals(View.VISIBLE, activity.progress_buffering.visibility)
        idle(5000)
        assertTrue(player.isPlaying)
        assertEquals(View.INVISIBLE, activity.progress_buffering.visibility)
        // Preparation takes 100 ms of the 5000 ms idle, which leaves about 4.9 s of play, so the
        // label reads 0:04 or 0:05.
        assertTrue(activity.time_current.text.matches(Regex("0:0[45]")))
        assertEquals("3:20", activity.time_total.text.toString())
        // The seek bar evidently runs from 0 to 100: about 5 s of a 200 s track is 2.5, which
        // gives 2 or 3.
        assertTrue(activity.seekingBar_progress.progress in 2..3)
        activity.seekingBar_progress.progress = 37
        // The seek happens only when the listener sees the touch end. Position 37 maps to 37 ×
        // 200000 / 100 = 74000 ms, and the extra 1 ms covers idle(1).
        activity.seekBarListener.onStopTrackingTouch(activity.seekingBar_progress)
        idle(1)
        assertTrue(player.currentPosition in 74000..74001)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals(listOf("Previous", "Stop", "Pause", "Next"), notification.actions.map { it.title.toString() })
        assertEquals("The Fox and the Crane", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        // Each call hides the player and lets the list rebind before it returns row 0, so the
        // background and vumeter reflect the latest playback state.
        val row = { activity.hidePlayer(); idle(100); activity.recycler_view.findViewHolderForAdapterPosition(0)!!.itemView }
        assertEquals(activity.getColor(R.color.colorSelectedListItem), (row().background as android.graphics.drawable.ColorDrawable).color)
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.vumeter).visibility)
        // playBtn toggles between pause and resume; the vumeter on the selected row follows that
        // state.
        activity.playBtn(null)
        assertFalse(player.isPlaying)
        assertEquals(View.GONE, row().findViewById<View>(R.id.vumeter).visibility)
        activity.playBtn(null)
        assertTrue(player.isPlaying)
        activity.setRepeatOn(activity.button_repeat)
        assertTrue(player.isLooping)
        // After a pause and a resume, another article is loaded, not the old one resumed.
        Host.service.playCommand(Article().apply { guid = "tale-002"; audio = "http://localhost:8765/snow.wav" }, activity.dirPath, false)
        assertTrue(plays("http://localhost:8765/snow.wav"))
    }

    @Test
    fun anUnopenableSourceAndAStopWhilePreparingLeaveNothingPlaying() {
        // Any setDataSource call with exactly this source throws IOException, so the first row can
        // never prepare.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("http://localhost:8765/fox.wav")), IOException("unreachable"))
        val activity = playFirst()
        idle(1000)
        assertFalse(Host.service.isMediaPlayerReady || player.isPlaying)
        // The second row starts preparing, and onStop arrives before its 100 ms preparation delay
        // ends.
        activity.recycler_view.getChildAt(1).performClick()
        Host.service.MediaSessionCallback().onStop()
        idle(1000)
        assertFalse(player.isPlaying)
        // playBtn starts the selected row again from the beginning.
        activity.playBtn(null)
        idle(1000)
        assertTrue(plays("http://localhost:8765/snow.wav") && player.isPlaying)
    }

    @Test
    fun aStoredFilePlaysAndALockedArticleOpensTheOffer() {
        // A file named after the article's guid in the storage directory is played in place of the
        // article's URL.
        File(getStorageDirectory(app), "tale-001").writeText("audio")
        val activity = playFirst()
        assertTrue(plays(File(getStorageDirectory(app), "tale-001").absolutePath))
        // Position 3 holds a locked article; tapping it opens the purchase screen and leaves the
        // player hidden.
        activity.recycler_view.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(activity.isPlayerVisible)
    }

    @Test
    fun nextAndPreviousSkipAdsAndLockedArticlesAndStopAtTheEnds() {
        val activity = playFirst()
        // There are five items: index 2 is the ad and index 3 is locked. Moving next from 1 skips
        // both and lands on 4.
        assertTrue(activity.adapter.items[2] is NativeAd)
        assertEquals(1, activity.getNextPosition(0))
        assertEquals(4, activity.getNextPosition(1))
        assertEquals(1, activity.getPreviousPosition(4))
        // At either end the same position comes back and isPlaylistEnded is set.
        assertEquals(4, activity.getNextPosition(4))
        assertTrue(activity.isPlaylistEnded)
        assertEquals(0, activity.getPreviousPosition(0))
        assertTrue(activity.isPlaylistEnded)
        activity.pressedItemPosition = 1
        // Completing the track at position 1 advances to 4 through the same skipping rule.
        Host.service.onCompletion(player)
        idle(1000)
        assertEquals(4, activity.pressedItemPosition)
        assertTrue(plays("http://localhost:8765/turnip.wav"))
        // Pressing next at the end only shows a toast and disables the forward button.
        activity.nextBtn(null)
        idle(10)
        assertEquals("Playlist ended", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.findViewById<View>(R.id.button_forward).isEnabled)
        // The media session's previous action goes from 4 back to 1, skipping the same two items.
        Host.service.MediaSessionCallback().onSkipToPrevious()
        idle(1000)
        assertEquals(1, activity.pressedItemPosition)
    }

    @Test
    fun textModeAndBackGoBackStepByStep() {
        val activity = playFirst()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_text).visibility)
        activity.showText(null)
        // The page is loaded from assets and named by the article's guid.
        assertEquals("file:///android_asset/text/tale-001.html", shadowOf(activity.webview_id).lastLoadedUrl)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // While the drawer is open, Back only closes the drawer, so text mode stays on.
        activity.onBackPressed()
        assertTrue(activity.isTextMode)
        // Robolectric draws no frames, so the closing slide is settled here.
        drawer.closeDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        assertTrue(!activity.isTextMode && activity.isPlayerVisible)
        // Each Back steps down one level: text mode, then the player, and only then the activity
        // itself, at 163.
        activity.onBackPressed()
        assertFalse(activity.isPlayerVisible || activity.isFinishing)
        activity.nextBtn(null)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_text).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sleepTimerCountsDownThenStopsAndCloses() {
        val activity = playFirst()
        idle(1000)
        activity.showTimerDialog(null)
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        idle(100)
        // Tapping the first entry starts a countdown. The expected label at 176 fits five minutes,
        // 300 s, less the 2 s idle: 04:58, or 04:57 depending on how the ticks fall.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(2000)
        assertTrue(activity.timerView.text.matches(Regex("04:5[78]")))
        activity.showTimerDialog(null)
        // Pressing the negative button cancels the running timer. Idling the full five minutes
        // then shows that the activity does not close.
        activity.timerDialog.getActionButton(WhichButton.NEGATIVE).performClick()
        idle(300000)
        assertFalse(activity.isFinishing)
        // A one-second exit timer stops the player and finishes the activity once it runs out.
        ExitCountdownTimer(1000, activity).start()
        idle(1000)
        assertFalse(player.isPlaying)
        assertTrue(activity.isFinishing)
    }
}
