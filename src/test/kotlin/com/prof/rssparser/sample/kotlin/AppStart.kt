/*
 * Launches the app through Host.start and polls until the feed is cached, the list has items and
 * native ads have loaded. It then waits until every laid-out row has its picture. Each adapter
 * position is bound into a fresh row to print its title, categories, badges and icon resource
 * names; ad rows are printed only as ads. Finally the decor view is drawn into a bitmap, which
 * needs the native graphics mode, and written as a PNG.
 */
package com.prof.rssparser.sample.kotlin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.model.Article
import com.zdp72.audio.book.fairy.tales.rus1.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (not a test; run by start.sh): MyApplication and the launcher activity come from
 * the manifest, the feed from rss_url. Prints the main screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Host.start()
        Host.idleUntil { activity.isRssCached && activity.adapter.itemCount > 0 && activity.adsController.mNativeAds.isNotEmpty() }
        val adapter = activity.adapter
        // Pictures arrive through Picasso's own threads.
        Host.idleUntil { (0 until activity.recycler_view.childCount).all { activity.recycler_view.getChildAt(it).findViewById<ImageView>(R.id.image)?.drawable != null } }
        println("Toolbar: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        for (i in 0 until adapter.itemCount) {
            // Host.row binds a new holder for each position, so rows that are off screen are
            // printed too.
            val row = Host.row(activity, i)
            fun shows(id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
            // The printed name is the resource entry that the drawable was inflated from, read
            // through its shadow.
            fun icon(id: Int) = activity.resources.getResourceEntryName(shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId)
            val item = adapter.items[i]
            if (item !is Article) {
                println("Row $i: native ad")
                continue
            }
            val badges = listOf(R.id.image_new_badge to "new", R.id.image_premium to "premium lock").filter { shows(it.first) }.map { it.second }
            val icons = listOf(R.id.image_download, R.id.image_favorite).filter { shows(it) }.map { icon(it) }
            println("Row $i: ${row.findViewById<TextView>(R.id.title).text} | categories: ${row.findViewById<TextView>(R.id.categories).text}" +
                " | badges: $badges | icons: $icons")
        }
        val decor = activity.window.decorView
        // The bitmap takes the decor's laid-out size; a width or height of zero would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshots/main.png")
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }
}
