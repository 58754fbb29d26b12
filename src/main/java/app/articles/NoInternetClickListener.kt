package app.articles

import android.content.DialogInterface

/**
 * Button of the offline alert: without a connection or a cached feed there is nothing to show,
 * so the app closes.
 */
class NoInternetClickListener(private val activity: MainBaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any button closes the activity; which one was pressed is ignored.
        activity.finish()
    }
}
