/*
 * Robolectric unit tests for small helpers: inset conversion, dialog button detection, listener
 * dispatch, permission and app-op checks, codec scoring, animator padding and the feed-fetch
 * coroutine. Each test builds its own inputs against the Robolectric application and checks the
 * helper's return value or side effect directly, without starting an activity. Host.stop runs
 * after every test, whether or not that test used Host.
 */
package app

import android.Manifest.permission.CAMERA
import android.Manifest.permission.INTERNET
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.graphics.Insets
import android.graphics.Rect
import android.os.Process
import app.articles.*
import app.insets.EdgeInsets
import app.model.Article
import app.purchase.*
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.google.android.gms.internal.ads.MediaCodecInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidUtilitiesTest {
    @After
    fun stop() = com.prof.rssparser.sample.kotlin.Host.stop()

    private val app = RuntimeEnvironment.getApplication()

    @Test fun edgeInsetsConvert() {
        // fromRect maps the Rect's left, top, right and bottom in that order, so Rect(1, 2, 3, 4)
        // gives EdgeInsets(1, 2, 3, 4), and the round trip through platform Insets must give back
        // an equal value.
        val e = EdgeInsets.fromRect(Rect(1, 2, 3, 4))
        assertEquals(EdgeInsets(1, 2, 3, 4), e)
        assertEquals(Insets.of(1, 2, 3, 4), e.toPlatformInsets())
        assertEquals(e, EdgeInsets.fromInsets(e.toPlatformInsets()))
        // An empty Rect yields the shared ZERO instance itself, not just an equal one.
        assertSame(EdgeInsets.ZERO, EdgeInsets.fromRect(Rect()))
    }

    @Test fun hasButtonsOrPrompt() {
        fun has(d: MaterialDialog) = DialogHelper.hasButtonsOrPrompt(d.view.buttonsLayout)
        // A null buttons layout counts as nothing to show, and so does a bare dialog; a positive
        // button or a checkbox prompt on its own is enough.
        assertFalse(DialogHelper.hasButtonsOrPrompt(null))
        assertFalse(has(MaterialDialog(app)))
        assertTrue(has(MaterialDialog(app).positiveButton(text = "OK")))
        assertTrue(has(MaterialDialog(app).checkBoxPrompt(text = "Again") {}))
    }

    @Test fun dispatchToAll() {
        val d = MaterialDialog(app); val seen = mutableListOf<Any>()
        // Each listener receives the same dialog, and the recorded pairs show that they run in
        // list order.
        PermissionChecker.dispatchToAll(listOf<(MaterialDialog) -> Unit>({ seen += 1 to it }, { seen += 2 to it }), d)
        assertEquals(listOf(1 to d, 2 to d), seen)
    }

    @Test fun checkOpPermission() {
        // Expected codes are -1 before the permission is granted, 0 once it is granted, and -2
        // when it is granted but the camera app-op is set to ignored; INTERNET still gives 0
        // because only the camera op was changed.
        assertEquals(-1, PermissionChecker.checkOpPermission(app, CAMERA))
        shadowOf(app).grantPermissions(CAMERA, INTERNET)
        assertEquals(0, PermissionChecker.checkOpPermission(app, CAMERA))
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, PermissionChecker.checkOpPermission(app, CAMERA))
        assertEquals(0, PermissionChecker.checkOpPermission(app, INTERNET))
    }

    /**
     * Names starting with OMX.google or c2.android score 1, and the two vendor decoders score 0.
     */
    @Test fun codecPriority() = assertEquals(listOf(1, 1, 0, 0),
        listOf("OMX.google.aac", "c2.android.mp3", "OMX.qcom.aac", "OMX.MTK.AUDIO.DECODER.RAW").map { PermissionChecker.CODEC_SELECTOR.getScore(MediaCodecInfo(it)) })

    @Test fun addZeroDurationPlaceholder() {
        val a = ValueAnimator.ofInt(0, 1).setDuration(200).apply { startDelay = 100 }
        val b = ValueAnimator.ofInt(0, 1).setDuration(250)
        val list = mutableListOf<Animator>(a, b); val set = AnimatorSet()
        // a runs for its 100 ms delay plus 200 ms, 300 in all, which is longer than b's 250. The
        // helper puts an animator of that 300 ms duration at the head of the list, and the set's
        // children are then that animator, a and b, in that order.
        PurchaseSerializer.addZeroDurationPlaceholder(set, list)
        assertEquals(300L, list[0].duration)
        assertEquals(listOf(list[0], a, b), set.childAnimations)
    }

    @Test fun fetchStringPostsResult() {
        val vm = StringViewModel()
        // runBlocking waits for the fetch to finish, so the LiveData value is already set when it
        // is read. The spaces around the title are trimmed, and a successful parse leaves status
        // null.
        runBlocking { FetchStringCoroutine(ArticleRepository(), "<rss><channel><item><title> T </title></item></channel></rss>", vm).fetchStringData() }
        val r = vm.result.value!!
        assertNull(r.status)
        assertEquals("T", (r.articles.single() as Article).title)
    }
}
