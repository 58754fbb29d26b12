/*
 * Implements OnDownloadListener for one list row's view, so the result updates the row that
 * started the download. An error only restores that row and shows a short toast. Success also logs
 * the file name and asks the ArticleAdapter to refresh its items, which is the only place the list
 * itself is updated.
 */
package app.articles

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.zdp72.audio.book.fairy.tales.rus1.R

/**
 * Callback for one file's download: both hooks swap the spinner back for the download icon.
 */
class DownloadCallback(private val adapter: ArticleAdapter, private val fileName: String, private val view: View) : OnDownloadListener {
    override fun onError(error: Error) {
        view.findViewById<ProgressBar>(R.id.progress_bar_download).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.image_download).visibility = View.VISIBLE
        Toast.makeText(view.context, "Download failed", Toast.LENGTH_SHORT).show()
    }

    override fun onDownloadComplete() {
        Log.d(adapter.tag, "onDownloadComplete fileName = $fileName")
        view.findViewById<ProgressBar>(R.id.progress_bar_download).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.image_download).visibility = View.VISIBLE
        adapter.refreshItems()
    }
}
