/*
 * Logs the text the user typed into the rating dialog's feedback form under the activity's log
 * tag, and echoes it back in a short toast.
 */
package app.articles

import android.util.Log
import android.widget.Toast
import com.codemybrainsout.ratingdialog.RatingDialog

/**
 * Receives the text of the rating dialog's feedback form.
 */
class RatingFeedbackListener(private val activity: MainBaseActivity) : RatingDialog.Builder.RatingDialogFormListener {
    override fun onFormSubmitted(feedback: String) {
        Log.d(activity.logTag, "rating feedback = $feedback")
        Toast.makeText(activity, feedback, Toast.LENGTH_SHORT).show()
    }
}
