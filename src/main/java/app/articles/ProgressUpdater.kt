package app.articles

import kotlinx.android.synthetic.main.activity_main.*

/**
 * Runs every second: while a track plays it moves the seek bar and shows the position and the
 * length; the buffering spinner follows the player's readiness.
 */
class ProgressUpdater(private val activity: MainBaseActivity) : Runnable {
    override fun run() {
        if (activity.isServiceBound) {
            activity.updateProgressVisibility()
            if (activity.playerService.isMediaPlayerPlaying) {
                // Longs keep position * 100 from overflowing an Int past about six hours.
                val duration = activity.playerService.mediaPlayer.duration.toLong()
                val position = activity.playerService.mediaPlayer.currentPosition.toLong()
                // Percent played: 30000 ms of 120000 ms gives 25; an unknown duration of 0 shows
                // 0.
                activity.seekingBar_progress.progress = if (duration > 0) (position * 100 / duration).toInt() else 0
                activity.time_current.text = formatDuration(position)
                activity.time_total.text = formatDuration(duration)
            }
        }
        // Reposts itself even while unbound, so it keeps running until removed from the handler.
        activity.handler.postDelayed(this, 1000)
    }
}
