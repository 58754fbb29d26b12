/*
 * Runs the main screen of an audio article player: a list built from an RSS file cached in local
 * storage, a player panel, downloads, favorites, search, a sleep timer and ads. Playback lives in
 * a bound PlayerService. The activity sends it commands and hears back through
 * playerActionReceiver, which advances tracks or resyncs the play button. Track navigation walks
 * adapter.items with getNextPosition and getPreviousPosition, skipping ads and locked premium
 * articles, and playItemAt plays and shows the result. article, pressedItemPosition,
 * previousPressedItemPosition and isPlaylistEnded are the shared state, and onCreate must run
 * first to bind the service and load the list.
 */
package app.articles

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.codemybrainsout.ratingdialog.RatingDialog
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.prof.rssparser.sample.kotlin.PlayerService
import com.squareup.picasso.Picasso
import com.zdp72.audio.book.fairy.tales.rus1.R

import deadline.DeadlineChecker
import kotlinx.android.synthetic.main.activity_main.*
import app.model.Article

import java.io.File

/**
 * Subclasses supply setupPremiumStatus, which onCreate calls, and showPremiumPurchase, which the
 * toolbar and drawer open. Views are reached through the synthetic properties of activity_main, so
 * they can be used only after setContentView in onCreate.
 */
abstract class MainBaseActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener , SearchView.OnQueryTextListener {

    companion object {
        /**
         * Passed to showRateDialog as remindDays; being zero, it selects the branch with no
         * session() call and a cancel neutral button.
         */
        const val DEFAULT_FLAG = 0
    }



    // Player service
    lateinit var playerService: PlayerService
    /**
     * Only playerConnection callbacks and onDestroy set this flag. Progress, seek and buffering
     * code checks it, because playerService is lateinit and stays unset until bindService connects
     * asynchronously.
     */
    var isServiceBound = false

    lateinit var progressUpdater: ProgressUpdater
    /**
     * Null means no sleep timer is running; showPlayer and showTimerDialog use it to choose the
     * timer button look and which dialog to show.
     */
    var sleepTimer: CountDownTimer? = null
    var isPlayerVisible = false
    var isPremiumForever = false
    var isPremiumSubscription = false
    /**
     * Counts interstitials shown from playFromList in this activity instance; since only a count
     * of zero allows one, at most one is shown per instance.
     */
    var interstitialShownCount = 0

    /**
     * The article currently in the player; updateButtons, playBtn, showText and the favorite and
     * download handlers read it, so it must be assigned before any of them runs.
     */
    lateinit var article: Article
    lateinit var dirPath: String
    /**
     * Written as a side effect of getNextPosition and getPreviousPosition. nextBtn and previousBtn
     * read it right after the call to disable a direction, and updateProgressVisibility uses it to
     * hide the buffering spinner.
     */
    var isPlaylistEnded = false
    /**
     * Set once loadCachedRss has fed the view model, so the RSS download callback does not load
     * the file a second time.
     */
    var isRssCached = false
    /**
     * Sent with every playCommand. onCreate seeds it from the same flag that hides the repeat
     * button, so with that control hidden, looping is on from the start.
     */
    var isLooping  = false
    var isTextMode = false
    /**
     * Read by playItemAt: when true the current track is stopped but nothing new is played.
     */
    @JvmField var isArticleLocked = false

    lateinit var searchView: SearchView
    lateinit var pref: SharedPreferences
    lateinit var  timerDialog:MaterialDialog
    lateinit var timerView: TextView
    var trackTitleView: TextView? = null
    lateinit var adapter: ArticleAdapter
    val viewModel: StringViewModel by viewModels()
    @JvmField var adsController = AdManager(this)
    /**
     * Created when the activity object is constructed, so it uses the looper of the constructing
     * thread; onCreate posts ProgressUpdater on it.
     */
    var handler = Handler()

    val logTag = "ZDNPLX_MAIN"
    val premiumForeverKey = "premiumForever"
    val premiumSubscriptionKey = "premiumSubscription"
    /**
     * Adapter index of the selected item; -1 means nothing has been picked yet, and nextBtn does
     * nothing in that state.
     */
    @JvmField var pressedItemPosition = -1
    /**
     * Position last played through playFromList or the next and previous buttons; playFromList
     * compares it with pressedItemPosition to choose between restarting and resuming.
     */
    var previousPressedItemPosition = -1
    /**
     * Keys follow the same guid, title or undefined rule used throughout the class and are
     * persisted under FAVORITES_SET.
     */
    var favorites: MutableSet<String> = mutableSetOf()
    /**
     * Name of the cached RSS file inside dirPath; both the download in onCreate and loadCachedRss
     * use it.
     */
    val rssFileName = "en_rss"
    /**
     * Kept so onQueryTextChange can detach the previous query's observer before adding a new one.
     */
    private var searchObserver: SearchResultsObserver? = null
    /**
     * Backs findViewCached; entries are never removed and live as long as the activity.
     */
    private val viewCache = HashMap<Int, View>()




    /**
     * Receives the binder from bindService in onCreate; the cast to LocalBinder only works when
     * PlayerService hands back that binder type.
     */
    val playerConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Cast the IBinder and get the PlayerService instance
            val binder =service as PlayerService.LocalBinder
            playerService = binder.getService()
            isServiceBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // playerService keeps its last reference here; only the flag tells callers that the
            // connection is gone.
            isServiceBound = false
        }
    }



    /**
     * Registered in onCreate and unregistered in onDestroy. A finished track and an explicit next
     * command both go through nextBtn, so automatic advance skips ads and premium articles just as
     * a tap does. Pause, play and stop only resync the play button icon.
     */
    val playerActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == PlayerService.BROADCAST_ACTION_NAME) {
                val action = intent.getStringExtra(PlayerService.BROADCAST_KEY)
                Log.d(logTag, "playerActionReceiver action=" + action)
                when (action) {
                    PlayerService.ACTION_TRACK_FINISHED -> nextBtn(null)
                    PlayerService.ACTION_NEXT -> nextBtn(null)
                    PlayerService.ACTION_PREVIOUS -> previousBtn(null)
                    PlayerService.ACTION_PAUSE -> updatePlayButton()
                    PlayerService.ACTION_PLAY -> updatePlayButton()
                    PlayerService.ACTION_STOP -> updatePlayButton()
                }
            }
        }
    }


    /**
     * Only a released drag seeks; dragging and touch start are ignored.
     */
    val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (isServiceBound) {
                val duration = if (playerService.isMediaPlayerReady) playerService.mediaPlayer.duration else 0
                // Duration is cut to whole seconds before scaling, and the result is rounded down
                // to a whole second. Progress 50 on a 185400 ms track gives 185 s, then 50/100 ×
                // 185 = 92.5, truncated to 92, so the seek goes to 92000 ms. While the player is
                // not ready, duration is 0 and the target is 0.
                val timePosition = (seekBar.progress.toDouble() / 100 * (duration / 1000)).toInt() * 1000
                playerService.apply {
                    if (isMediaPlayerReady) {
                        mediaPlayer.seekTo(timePosition)
                    }
                }
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Do nothing
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Do nothing
        }
    }



    abstract fun setupPremiumStatus()


    // Looks a view up once; later calls for the same id return the stored view.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T = viewCache.getOrPut(id) { findViewById(id) } as T


    abstract fun showPremiumPurchase()


    /**
     * Returns the next playable index after pos, recursing past NativeAd entries and premium
     * articles the user cannot play. A negative pos or the last index sets isPlaylistEnded and
     * returns the last index. With [A, ad, premium B, C] and a non-premium user, starting from 0,
     * index 1 is an ad and index 2 is premium, so 3 is returned; starting from 3 ends the
     * playlist.
     */
    fun getNextPosition(pos: Int): Int {
        val nextPosition: Int
        val arraySize = adapter.items.size
        if (pos >= 0 && pos < arraySize - 1) {
            nextPosition = pos + 1
            isPlaylistEnded = false
            Log.d(logTag, "getNextPosition nextPosition=$nextPosition from $arraySize")
            val item = adapter.items[nextPosition]

            return if (item is NativeAd) {
                getNextPosition(nextPosition)
            } else if (isPremiumArticle(item as Article)) {
                getNextPosition(nextPosition)
            } else {
                nextPosition
            }
        } else {
            // we are at the end of Articles list
            isPlaylistEnded = true
            return adapter.items.size - 1
        }
    }



    /**
     * Walks backwards the same way getNextPosition walks forward: skips ads and locked premium
     * articles and returns the nearest playable index before pos. A pos of 0 or below, or one past
     * the end, sets isPlaylistEnded and returns 0. From [A, ad, B] at index 2 it skips the ad and
     * returns 0.
     */
    fun getPreviousPosition(pos: Int): Int {
        val previousPosition: Int
        val arraySize = adapter.items.size
        if (pos > 0 && pos <= arraySize - 1) {
            previousPosition = pos - 1
            isPlaylistEnded = false
            Log.d(logTag, "getPreviousPosition position=$pos and nextPosition=$previousPosition from $arraySize")
            val item = adapter.items[previousPosition]
            return if (item is NativeAd) {
                getPreviousPosition(previousPosition)
            } else if (isPremiumArticle(item as Article)) {
                getPreviousPosition(previousPosition)
            } else {
                previousPosition
            }
        } else {
            // we are at the start of Articles list
            isPlaylistEnded = true
            return 0
        }
    }


    /**
     * Switches from the list to the player panel and syncs the button looks with the current
     * state; article must be set, because updateButtons reads it.
     */
    fun showPlayer() {
        task_holder.visibility = View.VISIBLE
        player_holder.visibility = View.VISIBLE
        recycler_view.visibility = View.INVISIBLE
        isPlayerVisible = true

        // Config timer button background
        if (sleepTimer == null) {
            // A running timer keeps the pressed look set by showTimerDialog.
            button_timer.background = getDrawable(R.drawable.media_timer)
        }

        // Config repeat button background
        Log.d(logTag, "playerService.getLooping() = $isLooping")
        if (isLooping) {
            button_repeat.background = getDrawable(R.drawable.media_repeat_on)
        } else {
            button_repeat.background = getDrawable(R.drawable.media_repeat)
        }

    updateButtons()
        // Reserves a fixed banner height while the player is shown; hidePlayer returns it to
        // wrap_content. requestLayout is needed because editing layoutParams in place does not
        // trigger a new layout.
        ad_holder.layoutParams.height = adsController.adSize.getHeightInPixels(this)

        ad_holder.requestLayout()
    }


    /**
     * Inserts native ads into adapter.items in place, cycling through the loaded ads. It runs only
     * when the adapter exists, ads are loaded and the user is not premium. Indexes count in the
     * growing list. With first 3, offset 5, two ads and 12 items: ad 0 goes to 3 (13 items), ad 1
     * to 8 (14 items), then 13 is not below 13 and the loop stops.
     */
    fun insertAdsInListItems() {
        if (::adapter.isInitialized) {
            Log.d(logTag, "insertAdsInListItems b mainActivity.adapter.articles = " + adapter.items.size)
            val adCount = adsController.mNativeAds.size
            if (adCount > 0 && !isPremium()) {
                val offset = resources.getInteger(R.integer.native_ads_offset)
                var index = resources.getInteger(R.integer.native_ads_first)
                var adIndex = 0
                while (index < adapter.items.size - 1) {
                    adapter.items.add(index, adsController.mNativeAds[adIndex])
                    index += offset
                    adIndex++
                    if (adIndex >= adCount) {
                        adIndex = 0
                    }
                }
                adapter.refreshItems()
                Log.d(logTag, "insertAdsInListItems a mainActivity.adapter.articles = " + adapter.items.size)
            }
        }
    }



    /**
     * An article counts as premium only while the user lacks premium: its tags must contain the
     * premium_tag string, compared ignoring case. Null tags never count.
     */
    fun isPremiumArticle(article: Article): Boolean {
        val tags = article.tags
        return if (tags == null) {
            false
        } else tags.contains(getString(R.string.premium_tag), true) && !isPremium()
    }




    /**
     * Uses the active network's isConnected state; no active network counts as offline.
     */
    fun isOnline(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val netInfo = cm.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected) {
            return true
        }
        return false
    }


    /**
     * True when either stored purchase flag is set or DeadlineChecker.check accepts the deadline
     * string resource.
     */
    fun isPremium(): Boolean {
        return isPremiumForever || isPremiumSubscription || DeadlineChecker.check(getString(R.string.deadline))
    }

    fun logPressedPositions() {
        Log.d(logTag, "nextBtn pressedItemPosition = $pressedItemPosition")
        Log.d(logTag, "nextBtn previousPressedItemPosition = $previousPressedItemPosition")
    }


    /**
     * Plays the item picked from the list, reading article and pressedItemPosition, which must
     * already point to it. A new position stops the current track and starts the article, first
     * showing an interstitial if none has been shown and the device is online. Tapping the same
     * position only resumes when nothing is playing, so a playing track is not restarted.
     */
    fun playFromList() {
        Log.d(logTag, "playFromList previousPressedItemPosition=$previousPressedItemPosition pressedItemPosition=$pressedItemPosition")
        playerService.setCurrentTitle(findViewById<TextView>(R.id.track_title).text.toString())
        logPressedPositions()

        if (previousPressedItemPosition != pressedItemPosition) {
            Log.d(logTag, "playFromList previousPressedItemPosition != pressedItemPosition")

            if (interstitialShownCount == 0 && isOnline()) {
                adsController.showInterstitial()
                interstitialShownCount++
            }

            playerService.stopMediaPlayer()
            playerService.playCommand(article, dirPath, isLooping)
            updateProgressVisibility()
        } else {
            if (!playerService.isMediaPlayerPlaying) {
                Log.d(logTag, "playFromList previousPressedItemPosition == pressedItemPosition")
                playerService.playCommand(article, dirPath, isLooping)
                updateProgressVisibility()
            }
        }

        // Recorded after playing, so the next call can tell a repeat tap from a new choice.
        previousPressedItemPosition = pressedItemPosition
        button_play.background = resources.getDrawable(R.drawable.media_pause, null)
    }


    /**
     * Stops playback, then, unless isArticleLocked, makes the item at pos the current article:
     * starts it, updates the title, cover and buttons, and reloads the text if text mode is on. A
     * NativeAd at pos skips all of this, but the list still refreshes and scrolls to
     * pressedItemPosition, which nextBtn and previousBtn pass as pos.
     */
    fun playItemAt(pos: Int) {
        Log.d(logTag, "playNextPrevious isPressedArticleLocked=$isArticleLocked")
        logPressedPositions()

        val item = adapter.items[pos]
        if (item is Article) {
            // Stop currently playing
            playerService.stopMediaPlayer()



            if (!isArticleLocked) {
                article = item
                // The key is guid, else title, else the literal undefined; here it names the text
                // asset.
                val fileName = article.guid ?: (article.title ?: "undefined")

                playerService.setCurrentTitle(item.title!!)

                playerService.playCommand(item, dirPath, isLooping)

                findViewById<TextView>(R.id.track_title).text = item.title!!
                // The cover is loaded asynchronously into task_image, resized to 1500 by 1500 and
                // center-cropped.
                Picasso.get()
                    .load(item.image)
                    .centerCrop()
                    .resize(1500, 1500)
                    .into(findViewById(R.id.task_image), null)


                button_play.background = resources.getDrawable(R.drawable.media_pause, null)
                updateButtons()

                Log.d(logTag, "isTextMode = $isTextMode")
                if (isTextMode) {
                    val assetFiles = assets.list("text")
                    // Without a matching HTML asset, text mode is left and the cover shown again,
                    // so the previous track's text page does not stay on screen.
                    if (assetFiles!!.contains("$fileName.html")) {
                        webview_id.loadUrl("file:///android_asset/text/$fileName.html")
                    } else {
                        task_image.visibility = View.VISIBLE
                        webview_id.visibility = View.GONE
                        isTextMode = false
                    }
                }
            }

            updateProgressVisibility()
            // Clears the flag that nextBtn and previousBtn set before switching.
            adapter.inSelection = false
        }
        adapter.refreshItems()

        recycler_view.scrollToPosition(pressedItemPosition)
    }


    /**
     * Persists a purchase flag. When the value differs from the stored one (false by default), the
     * rate dialog opens without a reminder session, native ads are pulled from the list and the
     * banner is hidden. The new value is then written with apply, which saves in the background.
     */
    @SuppressLint("ApplySharedPref")
    fun savePremiumStatus(preferenceKey: String, isPremium: Boolean) {
        Log.d(logTag, "savePremiumStatus")
        if (isPremium != pref.getBoolean(preferenceKey, false)) {
            // The premium status has changed
            showRateDialog(DEFAULT_FLAG)

            // Hide ads
            removeNativeAds()
            val adMobBanner = adsController.bannerAd
            adMobBanner?.visibility = View.GONE
        }

        pref.edit().putBoolean(preferenceKey, isPremium).apply()
    }




    /**
     * Drops every NativeAd from adapter.items; does nothing before the adapter is created.
     */
    fun removeNativeAds() {
        if (::adapter.isInitialized) {
            Log.d(adapter.tag, "removeNativeAds")
            adapter.items.removeAll { it is NativeAd }
            adapter.refreshItems()
        }
    }



    /**
     * While the service is bound, shows the buffering spinner instead of the seek bar if the
     * player is not ready and the playlist has not ended, and the seek bar otherwise. Does nothing
     * while unbound.
     */
    fun updateProgressVisibility() {
        if (isServiceBound) {
            if (!playerService.isMediaPlayerReady && !isPlaylistEnded) {
                seekingBar_progress.visibility = View.INVISIBLE
                progress_buffering.visibility = View.VISIBLE
            } else {
                seekingBar_progress.visibility = View.VISIBLE
                progress_buffering.visibility = View.INVISIBLE
            }
        }
    }



    /**
     * Asks before removing the current article's downloaded audio. The file is deleted under the
     * sanitizeGuid form of its key, the same name downloadDeleteFile saves to, and the button
     * returns to its download look.
     */
    fun showDeleteDialog() {
        val fileName = article.guid ?: (article.title ?: "undefined")

        MaterialDialog(this).show {
            title(R.string.delete_dialog_title)
            message(R.string.delete_dialog_message)
            positiveButton {
                File(dirPath, sanitizeGuid(fileName)).delete()
                button_download.background = getDrawable(R.drawable.media_download_alpha)
                adapter.refreshItems()
            }
            negativeButton { }
        }
    }

    /**
     * Returns to list mode; onCreate also calls it at the end, so the activity starts on the list.
     */
    fun hidePlayer() {
        if (::adapter.isInitialized) {
            adapter.refreshItems()
        }
        task_holder.visibility = View.INVISIBLE
        player_holder.visibility = View.INVISIBLE
        recycler_view.visibility = View.VISIBLE
        isPlayerVisible = false
        ad_holder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        ad_holder.requestLayout()
    }

    /**
     * Shows the rating dialog only for one storeName value and does nothing otherwise; feedback
     * form submissions go to RatingFeedbackListener. A positive remindDays is handed to session()
     * and the neutral button offers a later reminder. Zero or less, as with DEFAULT_FLAG, gives a
     * cancel button instead.
     */
    fun showRateDialog(remindDays: Int) {
        if (getString(R.string.storeName) == "google") {
            val ratingDialog = RatingDialog.Builder(this)
                .threshold(4.0f)
                .title(getString(R.string.new_rate_title))
                .positiveButtonText(getString(R.string.new_rate_form_title))
                .formHint(getString(R.string.new_rate_form_hint))
                .negativeButtonText(getString(android.R.string.cancel))
                .formSubmitText(getString(android.R.string.ok))
                .neverButtonText(getString(R.string.new_rate_button_never))
                .ratingBarColor(R.color.gold)
                .negativeButtonTextColor(R.color.grey_400)
                .onRatingBarFormSumbit(RatingFeedbackListener(this))

            if (remindDays > 0) {
                ratingDialog.session(remindDays)
                ratingDialog.neutralButtonText(getString(R.string.new_rate_button_later))
            } else {
                ratingDialog.neutralButtonText(getString(android.R.string.cancel))
            }
            ratingDialog.build().show()
        }
    }


    /**
     * Shows a long snackbar on root_layout only when isOnline reports no connection.
     */
    fun showOfflineSnackbar() {
        if (!isOnline()) {
            Snackbar.make(root_layout,
                    getString(R.string.snack_offline), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the favorite and download icons and the text button visibility for the current
     * article's key. The favorite is filled when the key is in favorites, the tick shows when the
     * audio file exists in dirPath, and the text button shows only when text/<key>.html is among
     * the assets.
     */
    fun updateButtons() {
        val fileName = article.guid ?: (article.title ?: "undefined")


        // Config favorites button background
        if (favorites.contains(fileName)) {
            button_favorite.background = getDrawable(R.drawable.media_favorite_fill)
        } else {
            button_favorite.background = getDrawable(R.drawable.media_favorite)
        }

        // Config download button background
        if (fileExists(dirPath, fileName)) {
            button_download.background = getDrawable(R.drawable.media_tick)
        } else {
            button_download.background = getDrawable(R.drawable.media_download_alpha)
        }

        // Hide text button if text file not found
        findViewById<View>(R.id.button_text).visibility =
                if (assets.list("text")!!.contains("$fileName.html")) View.VISIBLE else View.GONE
    }





    /**
     * Order matters here. The theme is set before super.onCreate so it applies to the window.
     * Preferences are read before setupPremiumStatus. PRDownloader is set up before any download
     * here or in downloadDeleteFile. The cached RSS is shown before the network copy is fetched.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)



        setContentView(R.layout.activity_main)

        pref = PreferenceManager.getDefaultSharedPreferences(this)
        isPremiumForever = pref.getBoolean(premiumForeverKey, false)
        isPremiumSubscription = pref.getBoolean(premiumSubscriptionKey, false)

        // Read favorites from Preferences; work on a copy so that later writes are detected
        favorites = (pref.getStringSet("FAVORITES_SET", mutableSetOf()) as MutableSet<String>).toMutableSet()

        // Setup tempDir path in local storage
        dirPath = getStorageDirectory(this)

        // Enable the download database for resume support
        val config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(20000)
                .setConnectTimeout(20000)
                .setUserAgent("PRDownloader")
                .build()
        // Must run before any PRDownloader.download call; connect and read timeouts are 20000 ms
        // each.
        PRDownloader.initialize(applicationContext, config)


        // Setup premium status
        setupPremiumStatus()

        // Load ads after a short delay
        val adLoadTask = AdLoadTask(adsController)
        // AdLoadTask runs once, 500 ms later, on a Handler of the calling thread's looper.
        Handler().postDelayed(adLoadTask, 500)

        // Bind to PlayService
        val intent = Intent(this, PlayerService::class.java)
        // Binding is asynchronous: playerService can only be used after onServiceConnected, which
        // is why several methods check isServiceBound. BIND_AUTO_CREATE creates the service if it
        // is not running.
        bindService(intent, playerConnection, Context.BIND_AUTO_CREATE)

        // Setup timer dialog
        timerDialog = MaterialDialog(this)
        // Built once and reused by showTimerDialog while a timer runs. Its negative button cancels
        // the timer, restores the idle icon and clears sleepTimer, so the next tap offers the
        // duration list again.
        timerDialog.apply {
            title(R.string.timer_dialog_title)
            customView(R.layout.dialog_countdown)
            negativeButton(R.string.timer_dialog_negative) {
                sleepTimer?.cancel()
                button_timer.background = getDrawable(R.drawable.media_timer)
                sleepTimer = null
            }
        }


        // Setup recycler view
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.itemAnimator = DefaultItemAnimator()
        // Declares that item changes do not alter the RecyclerView's own size.
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

        // Get Toolbar object
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Set Toolbar object to act as the ActionBar for this activity.
        setSupportActionBar(toolbar)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        // Create HamburgerButton
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)

        // Apply listener
        drawer.addDrawerListener(toggle)

        // Sync the toggle state
        toggle.syncState()

        // Call the outer method onNavigationItemSelected()
        // for controlling the Navigation Items of user clicks
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // Observe view model live data
        viewModel.articles.observe(this, ArticlesObserver(this))
        // Both observers are tied to this activity's lifecycle; onQueryTextChange observes search
        // results separately.
        viewModel.status.observe(this, StatusObserver(this))

        // Hide seeking bar and repeat button depending on Resources boolean flag
        isLooping = resources.getBoolean(R.bool.hideSeekingBarAndRepeatBtn)

        if (resources.getBoolean(R.bool.hideSeekingBarAndRepeatBtn)) {
            seek_holder.visibility = View.INVISIBLE
            button_repeat.visibility = View.GONE
        } else {
            seek_holder.visibility = View.VISIBLE
            button_repeat.visibility = View.VISIBLE
        }

        // Setup SeekBar listener
        seekingBar_progress.setOnSeekBarChangeListener(seekBarListener)

        // Update progress
        progressUpdater = ProgressUpdater(this)
        // The first progress update runs one second after creation, on handler.
        handler.postDelayed(progressUpdater, 1000)

        // Setup broadcast receiver for player actions
        val intentFilter = IntentFilter(PlayerService.BROADCAST_ACTION_NAME)
        // Priority 5 places this receiver among others for the same ordered broadcast.
        intentFilter.priority = 5
        registerReceiver(playerActionReceiver, intentFilter)

        // Show user rate dialog
        showRateDialog(4)

        // A cache from an earlier run is shown at once, even offline.
        if (fileExists(dirPath, rssFileName)) {
            loadCachedRss()
        }

        if (isOnline()) {
            // Cache rss file with defined filename and in tempDir path
            val rssUrl = getString(R.string.rss_url)


            // The download overwrites the cache file. The list is reloaded from it only when no
            // cache was loaded at start, so a fresh copy fetched while an older one is shown
            // appears on the next launch.
            PRDownloader.download(rssUrl, dirPath, rssFileName)
                    .build()
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            Log.d(logTag, "onDownloadComplete: rss file cached")

                            // Read rss from cache if it isn't loaded already
                            if (!isRssCached) {
                                loadCachedRss()
                            }
                        }

                        override fun onError(error: Error) {
                            // Without a cached copy the list would stay empty without a word.
                            if (!isRssCached) Toast.makeText(this@MainBaseActivity, R.string.alert_message, Toast.LENGTH_LONG).show()
                        }
                    })
        } else {

            // Let the user know internet is required for caching

            if (!fileExists(dirPath, rssFileName)) {

                // Offline with no cache leaves nothing to show. This dialog cannot be dismissed
                // with back or an outside tap, and its only button goes to
                // NoInternetClickListener.
                AlertDialog.Builder(this)
                        .setMessage(R.string.alert_message)
                        .setTitle(R.string.alert_title)
                        .setCancelable(false)
                        .setPositiveButton(R.string.alert_positive, NoInternetClickListener(this))
                        .create()
                        .show()

            }

            Log.d(logTag, "no Inernet")



        }

        showOfflineSnackbar()

        hidePlayer()


        // Hide some items of the navigation menu depending on the store

        val navMenu = findViewById<NavigationView>(R.id.nav_view).menu

        // Links that only apply to one store are hidden for every other store value.
        if (getString(R.string.storeName) != "google") {
            navMenu.findItem(R.id.nav_all_apps).setVisible(false)
            navMenu.findItem(R.id.nav_privacy).setVisible(false)
            navMenu.findItem(R.id.nav_share).setVisible(false)
        }



        // Hide buy premium
        if (getString(R.string.storeName) == "samsung") {
            navMenu.findItem(R.id.nav_remove_ads).setVisible(false)
        }

        // The remove-ads entry is also hidden for one store value and for premium users.
        if (isPremium()) {
            navMenu.findItem(R.id.nav_remove_ads).setVisible(false)
        }
    }


    /**
     * Back closes things in this order: the drawer, then text mode, then the player panel. Only
     * when all three are closed does the activity handle back itself.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {

            if(isTextMode) {
                isTextMode = false
                task_image.visibility = View.VISIBLE
                webview_id.visibility = View.GONE
            } else if (isPlayerVisible) {
                hidePlayer()
            } else {
                super.onBackPressed()
            }
        }
    }


    /**
     * Assigns searchView, so search and the drawer items that call it work only after the menu is
     * created. The premium action is hidden for premium users and for two store values.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)


        if (isPremium() ||
                getString(R.string.storeName) == "samsung" || getString(R.string.storeName) == "reward") {
            menu.findItem(R.id.action_premium).isVisible = false
        }

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(componentName))

        searchView.setOnQueryTextListener(this)
        // Returning true displays the menu.
        return true
    }


    /**
     * Playback and foreground state are stopped only while bound; the receiver registered in
     * onCreate is unregistered here.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")

        if (isServiceBound) playerService.stopPlaybackAndForeground()
        unbindService(playerConnection)
        isServiceBound = false
        unregisterReceiver(playerActionReceiver)

    }


    /**
     * Every item, including premium, is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_premium) {
            showPremiumPurchase()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Runs each time the menu is prepared and hides the premium action for one more store value.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_premium)
        if (getString(R.string.storeName) == "huawei") {
            item.isVisible = false
        }
        return true
    }


    /**
     * The icon follows the service's actual playing state; playerService must be connected.
     */
    fun updatePlayButton() {
        if (playerService.isMediaPlayerPlaying) {
            button_play.background = resources.getDrawable(R.drawable.media_pause, null)
        } else {
            button_play.background = resources.getDrawable(R.drawable.media_play, null)
        }
    }


    /**
     * Drawer items 1 to 7 filter the list through search. Item 1 sends an empty query, which
     * clears the filter and collapses the search view; the others search a tag or label string.
     * Share and rate build store-dependent links from a prefix plus the package name. Every choice
     * closes the drawer and returns true to mark the item selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_app1) {
            search("")
        } else if (id == R.id.nav_app2) {
            search(getString(R.string.drawer_app2))
        } else if (id == R.id.nav_app3) {
            search(getString(R.string.premium_tag))
        } else if (id == R.id.nav_app4) {
            search(getString(R.string.drawer_app4))
        } else if (id == R.id.nav_app5) {
            search(getString(R.string.nav5_tag))
        } else if (id == R.id.nav_app6) {
            search(getString(R.string.nav6_tag))
        }else if (id == R.id.nav_app7) {
            search(getString(R.string.nav7_tag))
        } else if (id == R.id.nav_remove_ads) {
            showPremiumPurchase()
        } else if (id == R.id.nav_share) {
            val marketId = getString(R.string.storeName)
            val appPackageName = packageName
            var txt = getString(R.string.share_text) + " \n\n" + getString(R.string.http_app_link) + appPackageName
            if ((marketId == "samsung")) {
                txt = getString(R.string.share_text) + " \n\n" + getString(R.string.http_app_link_samsung) + appPackageName
            } else if (marketId == "amazon") {
                txt = getString(R.string.share_text) + " \n\n" + getString(R.string.http_app_link_amazon) + appPackageName
            }

            // Sends plain text through the system chooser.
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT, txt)
            share.type = "text/plain"
            startActivity(Intent.createChooser(share, getString(R.string.share_chooser_text)))
        } else if (id == R.id.nav_rate) {
            val marketId = getString(R.string.storeName)
            val appPackageName = packageName
            val rateIntent = Intent(Intent.ACTION_VIEW)
            var rateLink = getString(R.string.market_rate_link) + appPackageName
            if ((marketId == "huawei")) {
                rateLink = getString(R.string.market_rate_link_huawei) + appPackageName
            } else if (marketId == "amazon") {
                rateLink = getString(R.string.market_rate_link_amazon) + appPackageName
            } else if (marketId == "samsung") {
                rateLink = getString(R.string.market_rate_link_samsung) + appPackageName
            }
            rateIntent.data = Uri.parse(rateLink)
            startActivity(rateIntent)
        }  else if (id == R.id.nav_all_apps) {
            val mIntent = Intent(Intent.ACTION_VIEW)
            mIntent.data = Uri.parse(getString(R.string.market_all_apps_link))
            startActivity(mIntent)
        } else if (id == R.id.nav_privacy) {
            val privacyLink = getString(R.string.privacy_link)
            val mIntent = Intent(Intent.ACTION_VIEW)
            mIntent.data = Uri.parse(privacyLink)
            startActivity(mIntent)
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }


    /**
     * Toggles the current article's audio. An existing file opens the delete dialog; otherwise the
     * audio URL is downloaded into dirPath under the sanitizeGuid form of the key. An article with
     * null audio does nothing.
     */
    fun downloadDeleteFile(v: View) {
        Log.d(logTag, "downloadDeleteFile")
        val fileName = article.guid ?: (article.title ?: "undefined")


        if (fileExists(dirPath, fileName)) {
            // Show delete dialog
            showDeleteDialog()
        } else {
            article.audio?.let { fileUrl ->
                // File not found in local storage, download it

                PRDownloader.download(fileUrl, dirPath, sanitizeGuid(fileName))
                        .build()
                        .setOnProgressListener {
                            // Show progress bar
                            if(button_progressbar.visibility != View.VISIBLE) {
                                // The first progress callback swaps the download button for the
                                // progress bar; the visibility check keeps later callbacks from
                                // repeating the swap.
                                button_download.visibility = View.INVISIBLE
                                button_progressbar.visibility = View.VISIBLE
                            }
                        }
                        .setOnPauseListener { }
                        .setOnCancelListener { }
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                Log.d(logTag, "onDownloadComplete fileName = $fileName")
                                button_progressbar.visibility = View.GONE
                                button_download.background = getDrawable(R.drawable.media_tick)
                                button_download.visibility = View.VISIBLE
                                // The adapter is refreshed after the file appears, as
                                // showDeleteDialog does after removing it.
                                adapter.refreshItems()
                            }

                            override fun onError(error: Error) {
                                button_progressbar.visibility = View.GONE
                                button_download.visibility = View.VISIBLE
                                Toast.makeText(this@MainBaseActivity, "Download failed", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }
    }


    /**
     * Toggles the current article's key in favorites and updates the icon. The whole set is then
     * written back under FAVORITES_SET with apply and the list is redrawn.
     */
    fun addRemoveFavorites(view: View?) {
        Log.d(logTag, "addRemoveFavorites")
        val fileName = article.guid ?: (article.title ?: "undefined")

        if (favorites.contains(fileName)) {
            Toast.makeText(this, "File was removed from Favorites", Toast.LENGTH_SHORT).show()
            favorites.remove(fileName)
            button_favorite.background = getDrawable(R.drawable.media_favorite)
        } else {
            Toast.makeText(this, "File was added to Favorites", Toast.LENGTH_SHORT).show()
            favorites.add(fileName)
            button_favorite.background = getDrawable(R.drawable.media_favorite_fill)
        }

        pref.edit().putStringSet("FAVORITES_SET", favorites).apply()
        adapter.refreshItems()
    }


    /**
     * Each keystroke replaces the previous query's observer on the same LiveData, and ads are
     * inserted again into the current list.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        Log.d(logTag, "newText = $newText")
        searchObserver?.let { viewModel.articles.removeObserver(it) }
        searchObserver = SearchResultsObserver(this, newText)
        viewModel.articles.observe(this, searchObserver!!)
        logPressedPositions()
        insertAdsInListItems()

        // Returning false leaves the SearchView's default handling of the change in place.
        return false
    }


    /**
     * Filtering already happens on each keystroke; returning false lets the SearchView run its
     * default submit action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        Log.d(logTag, "query = $query")
        return false
    }


    /**
     * Advances to the next playable item; playerActionReceiver also calls it when a track
     * finishes. Does nothing until an item has been selected. At the end, the forward button is
     * disabled and pressedItemPosition stays on the last index; otherwise the item is played and
     * backward is enabled again.
     */
    fun nextBtn(v: View?) {
        adapter.inSelection = true
        playerService.isPausedByUser = false

        if (pressedItemPosition != -1) {
            val nextPos = getNextPosition(pressedItemPosition)
            pressedItemPosition = nextPos

            if (isPlaylistEnded) {
                findViewById<ImageButton>(R.id.button_forward).isClickable = false
                findViewById<ImageButton>(R.id.button_forward).isEnabled = false
                Toast.makeText(this, "Playlist ended", Toast.LENGTH_SHORT).show()
            } else {
                // Matching the two positions makes a later playFromList tap on this row resume
                // instead of restart.
                previousPressedItemPosition = nextPos
                Log.d(logTag, "nextBtn newPosition=$pressedItemPosition")

                playItemAt(pressedItemPosition)
                findViewById<ImageButton>(R.id.button_backward).isClickable = true
                findViewById<ImageButton>(R.id.button_backward).isEnabled = true
            }
        }
    }



    /**
     * Works like nextBtn in reverse, but is guarded by a non-empty list rather than a selection.
     * With pressedItemPosition at -1 or 0, getPreviousPosition returns 0 and marks the playlist
     * ended, and backward is disabled.
     */
    fun previousBtn(v: View?) {
        adapter.inSelection = true
        playerService.isPausedByUser = false

        if (adapter.items.size > 0) {
            val previousPos = getPreviousPosition(pressedItemPosition)
            pressedItemPosition = previousPos

            if (isPlaylistEnded) {
                findViewById<ImageButton>(R.id.button_backward).isClickable = false
                findViewById<ImageButton>(R.id.button_backward).isEnabled = false
                Toast.makeText(this, "Playlist ended", Toast.LENGTH_SHORT).show()
            } else {
                previousPressedItemPosition = previousPos
                Log.d(logTag, "previousBtn newPosition=$pressedItemPosition")

                playItemAt(pressedItemPosition)
                findViewById<ImageButton>(R.id.button_forward).isClickable = true
                findViewById<ImageButton>(R.id.button_forward).isEnabled = true
            }
        }
    }


    /**
     * Pauses when playing; otherwise plays the current article under the shown title. The banner
     * is refreshed on every press.
     */
    fun playBtn(v: View?) {
        Log.d(logTag, "playBtn")
        logPressedPositions()

        if (playerService.isMediaPlayerPlaying) {
            playerService.pausePlayback()
            button_play.background = resources.getDrawable(R.drawable.media_play, null)
        } else {
            // Play the current article
            playerService.setCurrentTitle(track_title.text.toString())

            playerService.playCommand(article, dirPath, isLooping)
            button_play.background = resources.getDrawable(R.drawable.media_pause, null)
            updateProgressVisibility()
        }


        adsController.refreshBanner()
    }


    /**
     * Flips looping and its icon and tells the bound service at once; later playCommand calls also
     * pass the new value.
     */
    fun setRepeatOn(v: View) {
        Log.d(logTag, "setRepeatOn")

        if (isLooping) {
            isLooping = false
            button_repeat.background = getDrawable(R.drawable.media_repeat)
        } else {
            isLooping = true
            button_repeat.background = getDrawable(R.drawable.media_repeat_on)
        }

        playerService.setLooping(isLooping)
    }


    /**
     * Toggles between the cover image and the article's HTML in the WebView. It assumes the asset
     * exists, which holds because updateButtons hides the text button otherwise.
     */
    fun showText(view: View?) {
        if(isTextMode){
            isTextMode = false
            task_image.visibility = View.VISIBLE
            webview_id.visibility = View.GONE
        } else {
            isTextMode = true
            task_image.visibility = View.GONE
            webview_id.visibility = View.VISIBLE
            val fileName = article.guid ?: (article.title ?: "undefined")
            val textUrl = "file:///android_asset/text/$fileName.html"
            webview_id.loadUrl(textUrl)
        }
    }



    /**
     * With no timer running, offers a list of durations, and picking one starts an
     * ExitCountdownTimer. With a timer running, shows the reusable timerDialog from onCreate so
     * the timer can be cancelled. The button gets its pressed look either way.
     */
    fun showTimerDialog(view: View?) {
        val dialog: MaterialDialog
        if (sleepTimer == null) {

            dialog =  MaterialDialog(this)
            dialog.show {
                title(R.string.timer_dialog_title)
                listItemsSingleChoice(R.array.timer_dialog_array) { _, i, item ->
                    Log.d(logTag, "Selected item $item at index $i")
                    // List indexes 0 to 4 map to fixed countdown lengths that grow with the index;
                    // any other index gives 0.
                    val countdownMillis: Long = when (i) {
                        0 -> 300000
                        1 -> 900000
                        2 -> 1800000
                        3 -> 2700000
                        4 -> 3600000
                        else -> 0
                    }

                    sleepTimer = ExitCountdownTimer(countdownMillis, this@MainBaseActivity)
                    sleepTimer?.start()
                }


            }

        } else {
            dialog = timerDialog
            dialog.show()
        }

        // Change timer btn appearance
        button_timer.background = getDrawable(R.drawable.media_timer_pressed)
    }



    /**
     * setQuery with submit true fires the query listeners, which rerun the search; an empty query
     * also collapses the view. The focused view's soft keyboard is then hidden.
     */
    fun search(query: String) {
        searchView.setQuery(query, true)
        searchView.setIconified(query.isEmpty())

        val view = currentFocus

        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    // Pads a number below 10 with a leading zero
    fun formatTwoDigits(value: Long): String {
        // 7 gives "07"; 12 stays "12".
        return if (value >= 10L) value.toString() else "0$value"
    }



    /**
     * Reads the whole cache file as UTF-8 and hands the text to viewModel.loadString. Callers
     * check that the file exists or was just downloaded, since readText throws when it is missing.
     * Setting isRssCached stops the download callback from loading it again.
     */
    fun loadCachedRss() {
        // Upload rss file to Adapter from cache
        val file = File(dirPath, rssFileName)
        Log.d(logTag, "file_url = $file")

        // Get rss as String
        val rssText = file.readText(Charsets.UTF_8)
        viewModel.loadString(rssText)
        isRssCached = true
    }
}
