/*
 * Plays article audio in a foreground media service that publishes a media session and a
 * media-style notification whose buttons come back as media-button intents. onStartCommand hands
 * those key events to the session, whose callback pauses, resumes or stops the single MediaPlayer
 * and then reports the action as an ordered broadcast; next, previous and track completion are
 * only broadcast, so the receiver chooses the track. Bound clients get the service itself and call
 * playCommand, which resumes after a user pause or loads a new source that starts in onPrepared.
 * The flags isMediaPlayerReady and isPausedByUser carry player state between these callbacks, and
 * onCreate must run before any notification is built.
 */
package com.prof.rssparser.sample.kotlin

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.articles.fileExists
import app.articles.sanitizeGuid
import com.zdp72.audio.book.fairy.tales.rus1.R
import app.model.Article
import java.io.File
import java.io.IOException

class PlayerService : MediaBrowserServiceCompat(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener
{

    // Receivers register for BROADCAST_ACTION_NAME and read the BROADCAST_KEY extra, whose value
    // is one of the ACTION_ strings below.
    companion object {
        const val BROADCAST_ACTION_NAME = "com.rss.player.PLAYER_ACTION_INFORMATION"
        const val BROADCAST_KEY = "action"
        const val ACTION_PLAY = "PLAYER_ACTION_PLAY"
        const val ACTION_PAUSE = "PLAYER_ACTION_PAUSE"
        const val ACTION_STOP = "PLAYER_ACTION_STOP"
        const val ACTION_NEXT = "PLAYER_ACTION_NEXT"
        const val ACTION_PREVIOUS = "PLAYER_ACTION_PREVIOUS"
        const val ACTION_TRACK_FINISHED = "PLAYER_ACTION_TRACK_FINISHED"
    }

    val LOG_TAG = "ZDNPLX_MEDIA"
    val NOTIFICATION_ID = 1983

    // Looping choice used for loads started from the session's play callback; setLooping updates
    // it together with the player.
    private var isLooping = false
    var mediaPlayer: MediaPlayer = MediaPlayer()

    // Set by onPrepared and cleared by stop, error, completion and destroy; pause, stop and the
    // playing query check it before touching the player.
    var isMediaPlayerReady = false
    // In this class set true only by pausing a prepared player; while true, playCommand resumes
    // the current track instead of loading a new one.
    var isPausedByUser = false
    // Read only in onPrepared, where true keeps a newly prepared track from starting.
    var isStopRequested = false

    private var currentTitle = ""
    fun setCurrentTitle(title: String){currentTitle = title}

    private lateinit var mPlayAction: NotificationCompat.Action
    private lateinit var mPauseAction: NotificationCompat.Action
    private lateinit var mStopAction: NotificationCompat.Action
    private lateinit var mNextAction: NotificationCompat.Action
    private lateinit var mPrevAction: NotificationCompat.Action
    private lateinit var mSession: MediaSessionCompat

    // Every client gets the same root, and onLoadChildren answers with an empty list, so browsing
    // shows no items.
    override fun onGetRoot(clientPackageName: String, clientUid: Int,
                           rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        return MediaBrowserServiceCompat.BrowserRoot("root", null)
    }

    override fun onLoadChildren( parentId: String ,
                    result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>> )
    {
        val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem> ()
        result.sendResult(mediaItems)
    }

    // Play, pause and stop act on the player before broadcasting; the skip commands only
    // broadcast.
    inner class MediaSessionCallback: MediaSessionCompat.Callback(){
        override fun onPause() {
            Log.d(LOG_TAG, "MediaSessionCallback onPause")
            pausePlayback()
            sendActionBroadcast(ACTION_PAUSE)
        }
        override fun onPlay() {
            Log.d(LOG_TAG, "MediaSessionCallback onPlay")
            // With no user pause pending, playCommand loads a track only if the article has both a
            // guid and audio; any other article takes its no-source branch.
            val article = Article()
            playCommand( article, "", isLooping )
            sendActionBroadcast(ACTION_PLAY)
        }

        override fun onSkipToNext() {
            Log.d(LOG_TAG, "MediaSessionCallback onSkipToNext")
            sendActionBroadcast(ACTION_NEXT)
        }

        override fun onSkipToPrevious() {
            Log.d(LOG_TAG, "MediaSessionCallback onSkipToPrevious")
            sendActionBroadcast(ACTION_PREVIOUS)
        }

        override fun onStop() {
            Log.d(LOG_TAG, "MediaSessionCallback onStop")
            stopPlaybackAndForeground()
            sendActionBroadcast(ACTION_STOP)
        }
    }

    // The binder hands bound clients this service; media browser clients get the base class's.
    val binder = LocalBinder()
    inner class LocalBinder : Binder() {
        fun getService(): PlayerService = this@PlayerService
    }
    override fun onBind(intent: Intent): IBinder? {
        if (SERVICE_INTERFACE == intent.action) return super.onBind(intent)
        return binder
    }

    // Rebuilds the notification from current state on each call and also pushes the title to the
    // session metadata, so mSession and the actions from onCreate must already exist.
    fun buildNotification(): Notification {
        val mMediaStyle = androidx.media.app.NotificationCompat.MediaStyle()

        val metadataBuilder = MediaMetadataCompat.Builder()
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTitle)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getString(R.string.app_name))
        val metadata: MediaMetadataCompat = metadataBuilder.build()

        mSession.setMetadata(metadata)

        val activityIntent = Intent(applicationContext, MainActivity::class.java)
        val contentIntent = PendingIntent.getActivity(
            applicationContext, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE )
        mMediaStyle.setMediaSession(sessionToken)
        // Actions are added below as previous (0), stop (1), play or pause (2) and next (3), so
        // the compact view shows stop, play or pause, and next.
        mMediaStyle.setShowActionsInCompactView(1, 2, 3)
        // Resolved by name at run time; if nothing decodes from it, the bitmap below is null,
        // scaling is skipped and no large icon is set.
        val resourceId = this.resources.getIdentifier(
        "placeholder", "drawable", this.packageName)

        // The channel is the one onCreate registers.
        val builder = NotificationCompat.Builder(applicationContext, LOCAL_NOTIFICATION_CHANNEL)
        builder.setStyle(mMediaStyle)
        builder.setContentTitle(currentTitle)
        builder.setContentText(getString(R.string.app_name))
        builder.setSmallIcon(R.drawable.ic_stat_play)
        // Scale the large icon down to the notification limits on older releases
        var bitmap = BitmapFactory.decodeResource(resources, resourceId)
        if (bitmap != null && Build.VERSION.SDK_INT < 27) {
            val res = builder.mContext.resources
            val width = res.getDimensionPixelSize(
                    R.dimen.compat_notification_large_icon_max_width)
            val height = res.getDimensionPixelSize(
                    R.dimen.compat_notification_large_icon_max_height)
            if (bitmap.width > width || bitmap.height > height) {
                // Scales by the tighter ratio to keep the aspect: for a 64x64 limit and a 256x128
                // bitmap the ratios are 0.25 and 0.5, giving 64x32. Math.max(1, ...) avoids
                // dividing by zero.
                val widthRatio = width.toDouble() / Math.max(1, bitmap.width)
                val heightRatio = height.toDouble() / Math.max(1, bitmap.height)
                val ratio = Math.min(widthRatio, heightRatio)
                val newWidth = Math.ceil(bitmap.width * ratio).toInt()
                val newHeight = Math.ceil(bitmap.height * ratio).toInt()
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            }
        }

        builder.setLargeIcon(bitmap)
        builder.setContentIntent(contentIntent)
        // Swiping the notification away sends a media-button stop, which reaches the session's
        // onStop.
        val pendingCancelIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP)
        builder.setDeleteIntent(pendingCancelIntent)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.addAction( mPrevAction )
        builder.addAction( mStopAction )
        // A playing player shows Pause and anything else shows Play, so a fresh load posts Play
        // until onPrepared reposts with Pause.
        val playOrPauseAction = if (isMediaPlayerPlaying) mPauseAction else mPlayAction
        builder.addAction(playOrPauseAction)
        builder.addAction(mNextAction)
        return builder.build()

    }

    private val LOCAL_NOTIFICATION_CHANNEL = "CHANNEL_1"
    // Asks the player only once it is prepared, so an idle, preparing, stopped or failed player
    // reads as not playing.
    val isMediaPlayerPlaying: Boolean get() {
        if( ! isMediaPlayerReady){
            Log.d(LOG_TAG, "isMediaPlayerPlaying isMediaPlayerReady = false ")
            return false
        } else {
            return (mediaPlayer.isPlaying)
        }
    }
    // Does nothing unless prepared. After pausing, the reposted notification shows Play, and
    // stopForeground(false) leaves it on screen while the service drops foreground status.
    fun pausePlayback() {
        if( isMediaPlayerReady){
            isPausedByUser = true
            mediaPlayer.pause()
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(NOTIFICATION_ID, buildNotification())
            stopForeground(false)
        }
    }
    // Three cases: resume after a user pause, load a new source from the article, or no source.
    // Every path ends in startForeground with a fresh notification, and mSession must already
    // exist.
    fun playCommand(article:Article?, path:String, isLooping: Boolean){
        // Now start up the session
        mSession.isActive = true

        var uriLink: String? = null

        if(isPausedByUser){
            Log.d(LOG_TAG, "playCommand after paused")
            mediaPlayer.start()
            isPausedByUser = false
        } else if( article?.guid != null && article.audio != null ){
            uriLink = article.audio
            // When fileExists finds a copy for this guid under path, the file named by the
            // sanitized guid replaces the remote audio link.
            if(fileExists(path, article.guid!!)){
                val audioSource = File(path, sanitizeGuid(article.guid!!))
                uriLink = audioSource.absolutePath
            }
            val myUri = Uri.parse( uriLink )
            Log.d(LOG_TAG, "playCommand uriLink ="+myUri)
            // reset returns the player to idle from any state, which setDataSource requires.
            mediaPlayer.reset()
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            var isSourceSet = true
            try {
                mediaPlayer.setDataSource(applicationContext, myUri)
            } catch (e: IOException) {
                Log.d(LOG_TAG, "initMediaPlayer mMediaPlayer.setDataSource" + e.message)
                isSourceSet = false
            }
            mediaPlayer.setOnPreparedListener(this)
            mediaPlayer.setOnErrorListener(this)
            mediaPlayer.setOnCompletionListener(this)
            // Preparation is asynchronous; playback starts in onPrepared, not here. A source that
            // could not be opened leaves the player idle, where it cannot be prepared.
            if (isSourceSet) mediaPlayer.prepareAsync()
            mediaPlayer.setLooping(isLooping)
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            mediaPlayer.setWakeMode( applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        } else {
            // No playable source: removes the current notification before the startForeground call
            // below posts a new one.
            stopForeground(true)
        }
        startForeground(NOTIFICATION_ID, buildNotification())
    }

    // Nothing is playing: never started, paused, stopped or finished.
    val isStopped: Boolean get() = !isMediaPlayerPlaying

    // Applies to the current track and to the ones playCommand loads later.
    fun setLooping(looping: Boolean) {
        isLooping = looping
        mediaPlayer.isLooping = looping
    }

    fun stopMediaPlayer() {
        // A player that is not ready may be idle or still preparing, where stop is not allowed;
        // reset stops it in any state.
        if (isMediaPlayerReady) mediaPlayer.stop() else mediaPlayer.reset()
        isPausedByUser = false
        isMediaPlayerReady = false
    }

    // Reached from the session's stop, including dismissal of the notification; also removes the
    // notification.
    fun stopPlaybackAndForeground() {
        stopMediaPlayer()
        stopForeground(true)
    }

    // Not called while looping is on. Stops the player and clears readiness so later pause and
    // playing queries leave it alone, then broadcasts ACTION_TRACK_FINISHED so a receiver can pick
    // what comes next.
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.d(LOG_TAG, "onCompletion")
        if(mediaPlayer != null){
            mediaPlayer.stop()
        }
        isMediaPlayerReady = false
        val intent = Intent(BROADCAST_ACTION_NAME)
        intent.putExtra(BROADCAST_KEY, ACTION_TRACK_FINISHED)
        sendOrderedBroadcast(intent, null)
    }

    // Ordered broadcast with no required permission: receivers for BROADCAST_ACTION_NAME get it
    // one at a time in priority order.
    private fun sendActionBroadcast(action: String) {
        val intent = Intent(BROADCAST_ACTION_NAME)
        intent.putExtra(BROADCAST_KEY, action)
        sendOrderedBroadcast(intent, null)
    }


    // Sets up what the other methods assume: the channel on Android O and later, the session with
    // its callback and token, the notification actions and the advertised transport controls.
    override fun onCreate() {
        super.onCreate()
        Log.d(LOG_TAG, "onCreate")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            val name: CharSequence = "Chanel_Name_1"
            // The user-visible description of the channel.
            val description = "Chanel_Description_1"
            // Low importance posts without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel =
                NotificationChannel(LOCAL_NOTIFICATION_CHANNEL, name, importance)
            // Configure the notification channel.
            mChannel.description = description
            val mNotificationManager = getSystemService(NotificationManager::class.java)
            mNotificationManager.createNotificationChannel(mChannel)
        }
        mSession = MediaSessionCompat(this, LOG_TAG)
        mSession.setCallback( MediaSessionCallback(), null )
        // Enable callbacks from MediaButtons and TransportControls
        mSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)

        // Set the session's token so that client activities can communicate with it.
        sessionToken = mSession.sessionToken

        // Each PendingIntent sends a media-button intent for its action; MediaButtonReceiver
        // forwards it to this service, and onStartCommand passes the key event to the session
        // callback.
        mPlayAction =  NotificationCompat.Action(R.drawable.ic_play_arrow_white_24dp, "Play",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this,PlaybackStateCompat.ACTION_PLAY)
        )
        mPauseAction = NotificationCompat.Action(R.drawable.ic_pause_white_24dp, "Pause",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this,PlaybackStateCompat.ACTION_PAUSE)
        )
        mStopAction = NotificationCompat.Action(R.drawable.ic_stop_white_24dp, "Stop",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this,PlaybackStateCompat.ACTION_STOP)
        )
        mNextAction = NotificationCompat.Action(R.drawable.ic_skip_next_white_24dp, "Next",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this,PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )
        mPrevAction =  NotificationCompat.Action(R.drawable.ic_skip_previous_white_24dp, "Previous",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )

        // Declares which transport controls the session accepts; no playback state or position is
        // set.
        val builder = PlaybackStateCompat.Builder()
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        val playbackState = builder.build()

        mSession.setPlaybackState(playbackState)
        Log.d(LOG_TAG, "onCreate: MusicService creating MediaSession, and MediaNotificationManager")
    }

    // After release, neither the player nor the session can be used again.
    override fun onDestroy() {
        Log.d(LOG_TAG, "onDestroy PlayerService")
        isMediaPlayerReady = false
        mediaPlayer.release()
        mSession.release()
    }

    // Returns the player to idle. Returning true marks the error as handled, so onCompletion is
    // not called for it.
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.d(LOG_TAG, "MediaPlayer onError what=$what extra=$extra")
        isMediaPlayerReady = false
        isPausedByUser = false
        mp.reset()
        return true
    }

    // Starts only when no stop has been requested, then reposts the notification so it shows
    // Pause.
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        Log.d(LOG_TAG, "MediaPlayer onPrepared")
        isMediaPlayerReady = true
        if (!mediaPlayer.isPlaying && ! isStopRequested) {
            Log.d(LOG_TAG, "MediaPlayer onPrepared player.start()")
            mediaPlayer.start()
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(NOTIFICATION_ID, buildNotification())
        }
    }

    // Enters the foreground first on every start. A media-button intent's key event goes to the
    // session controller, which runs MediaSessionCallback. START_STICKY lets the system restart
    // the service with a null intent, hence the null check.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(LOG_TAG,"onStartCommand")
        startForeground(NOTIFICATION_ID, buildNotification())
        if (intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action) {
            if (intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                mSession.controller.dispatchMediaButtonEvent(keyEvent)}
        }
        return START_STICKY
    }

}
