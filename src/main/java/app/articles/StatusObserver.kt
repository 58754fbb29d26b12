package app.articles

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * Tells the user when the feed could not be read; a null status means it was.
 */
class StatusObserver(private val activity: MainBaseActivity) : Observer<String?> {
    override fun onChanged(status: String?) {
        // Null means the feed was read, so nothing is shown.
        if (status != null) Toast.makeText(activity, status, Toast.LENGTH_LONG).show()
    }
}
