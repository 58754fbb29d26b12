// The views of layout activity_main under their layout ids, looked up once per activity.
package kotlinx.android.synthetic.main.activity_main

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.MainBaseActivity
import com.zdp72.audio.book.fairy.tales.rus1.R

/**
 * The declared type must match the view class that the id has in activity_main, or reading the
 * property fails. Each read goes through findViewCached, so no property holds a view of its own.
 */
val MainBaseActivity.root_layout: View get() = findViewCached(R.id.root_layout)
val MainBaseActivity.recycler_view: RecyclerView get() = findViewCached(R.id.recycler_view)
val MainBaseActivity.ad_holder: View get() = findViewCached(R.id.ad_holder)
val MainBaseActivity.task_holder: View get() = findViewCached(R.id.task_holder)
val MainBaseActivity.task_image: ImageView get() = findViewCached(R.id.task_image)
val MainBaseActivity.webview_id: WebView get() = findViewCached(R.id.webview_id)
val MainBaseActivity.track_title: TextView get() = findViewCached(R.id.track_title)
val MainBaseActivity.player_holder: View get() = findViewCached(R.id.player_holder)
val MainBaseActivity.seek_holder: View get() = findViewCached(R.id.seek_holder)
val MainBaseActivity.seekingBar_progress: SeekBar get() = findViewCached(R.id.seekingBar_progress)
val MainBaseActivity.progress_buffering: View get() = findViewCached(R.id.progress_buffering)
val MainBaseActivity.time_current: TextView get() = findViewCached(R.id.time_current)
val MainBaseActivity.time_total: TextView get() = findViewCached(R.id.time_total)
val MainBaseActivity.button_play: View get() = findViewCached(R.id.button_play)
val MainBaseActivity.button_repeat: View get() = findViewCached(R.id.button_repeat)
val MainBaseActivity.button_timer: View get() = findViewCached(R.id.button_timer)
val MainBaseActivity.button_download: View get() = findViewCached(R.id.button_download)
val MainBaseActivity.button_progressbar: View get() = findViewCached(R.id.button_progressbar)
val MainBaseActivity.button_favorite: View get() = findViewCached(R.id.button_favorite)
