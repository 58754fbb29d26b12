/*
 * Counts down to closing the app, ticking once a second to show the remaining time in the timer
 * dialog. When the count ends, it stops playback if the player is ready and then finishes every
 * activity in the task.
 */
package app.articles

import android.os.CountDownTimer
import android.util.Log
import com.zdp72.audio.book.fairy.tales.rus1.R

class ExitCountdownTimer(millisInFuture: Long, private val activity: MainBaseActivity) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        if (activity.playerService.isMediaPlayerReady) activity.playerService.stopPlaybackAndForeground()
        Log.d(activity.logTag, "finishAffinity")
        activity.finishAffinity()
    }

    override fun onTick(millisUntilFinished: Long) {
        // The dialog must have a custom view, or this throws. For example, 125000 ms left gives 2
        // minutes and 125 - 120 = 5 seconds, and each part is passed through formatTwoDigits.
        activity.timerView = (activity.timerDialog.view.contentLayout.customView ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")).findViewById(R.id.countdown_time)
        val minutesCount = (millisUntilFinished / 1000) / 60
        val secondsCount = (millisUntilFinished / 1000) - (60 * minutesCount)
        activity.timerView.text = activity.formatTwoDigits(minutesCount) + ":" + activity.formatTwoDigits(secondsCount)
    }

}
