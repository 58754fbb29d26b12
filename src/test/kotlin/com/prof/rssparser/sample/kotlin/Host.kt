package com.prof.rssparser.sample.kotlin

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.articles.MainBaseActivity
import app.articles.getStorageDirectory
import app.repository.BillingRepository
import com.android.billingclient.api.BillingClient
import com.kotlin.trivialdrive.billingrepo.localdb.LocalBillingDb
import com.squareup.picasso.PicassoProvider
import com.zdp72.audio.book.fairy.tales.rus1.R
import com.sun.net.httpserver.HttpServer
import kotlinx.android.synthetic.main.activity_main.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What Android does for the app and Robolectric must be told (the host's part): the manifest's
 * providers, the PlayerService binder for bindService, media info for the player; and the feed
 * stand-in of stubs/feed served on this machine at rss_url's port.
 */
object Host {
    /**
     * Set by start(); reading it before the first start throws.
     */
    lateinit var service: PlayerService

    lateinit var controller: ActivityController<out MainBaseActivity>

    /** Starts the launcher activity of the manifest. */
    fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className) as Class<MainActivity>)
    }

    fun <T : MainBaseActivity> start(activity: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not start manifest providers, and Picasso and the process lifecycle
        // start up in theirs. They must run before the activity is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Every source lasts 200000 ms and is prepared 100 ms after prepareAsync.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200000, 100) }
        service = Robolectric.setupService(PlayerService::class.java)
        // The service is set up before the activity, so the activity's bindService receives this
        // instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.binder)
        val started = Robolectric.buildActivity(activity).setup()
        controller = started
        return started.get()
    }

    /**
     * Ends a test's app. Each test is a new process on Android, but Robolectric keeps a run's JVM
     * singletons: the process lifecycle (the next MyApplication would find it started), the billing
     * stand-in's purchases, the repository and the database. They go back to a new process's state.
     * Every Robolectric test calls this after it ends.
     */
    fun stop() {
        BillingClient.reset()
        // Nulling the static "instance" fields makes the next getInstance build a new one. A
        // renamed field throws NoSuchFieldException.
        put(null, BillingRepository::class.java, "instance", null)
        put(null, LocalBillingDb::class.java, "instance", null)
        val owner = ProcessLifecycleOwner.get()
        // Zero counters with pause and stop already sent are a fresh owner's state; the new
        // registry drops old observers.
        mapOf("mRegistry" to LifecycleRegistry(owner), "mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
            .forEach { (name, value) -> put(owner, owner.javaClass, name, value) }
    }

    private fun put(o: Any?, c: Class<*>, name: String, value: Any?) = c.getDeclaredField(name).apply { isAccessible = true }.set(o, value)

    /** How many rows the list shows (0 before the feed is read). */
    fun listed(activity: MainBaseActivity) = activity.recycler_view.adapter?.itemCount ?: 0

    /** Runs until the feed is listed with its ad (none when premium), the rows are laid out, the player service is bound and the menu is made. */
    fun ready(activity: MainBaseActivity) = idleUntil {
        // Four articles, plus one ad row when not premium. Finding the search item shows the menu
        // has been inflated.
        listed(activity) == (if (activity.isPremium()) 4 else 5) && activity.recycler_view.childCount > 0 && activity.isServiceBound &&
            activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search) != null
    }

    /** The list row at position i, bound by the app's adapter. */
    fun row(activity: MainBaseActivity, i: Int): View {
        // The holder is not attached to the RecyclerView, so any position can be bound, even
        // off-screen ones.
        val holder = activity.adapter.createViewHolder(activity.recycler_view, activity.adapter.getItemViewType(i))
        activity.adapter.bindViewHolder(holder, i)
        return holder.itemView
    }

    /** Runs the main looper, while worker threads post to it, until done() or ten seconds pass. */
    fun idleUntil(done: () -> Boolean): Boolean {
        // Each pass advances the looper clock by 50 ms and then sleeps 50 ms of real time so
        // worker threads can post. 200 passes give ten seconds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** No network for the app. */
    fun offline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /** A feed the app cached before: by default the sample feed. */
    fun cache(rss: String = sampleFeed()) = File(getStorageDirectory(RuntimeEnvironment.getApplication()), "en_rss").apply { parentFile!!.mkdirs() }.writeText(rss)

    /** The feed stand-in's RSS with today's date for the new tale. */
    fun sampleFeed() = File("stubs/feed/rss.xml").readText().replace("@TODAY@", SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(Date()))

    /** The feed folder served on this machine at rss_url's port. */
    fun serveFeed(): HttpServer {
        // The port is fixed, so binding fails if another server or an unstopped test still holds
        // it. A backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
        server.createContext("/") { exchange ->
            val file = File("stubs/feed", exchange.requestURI.path.trimStart('/'))
            val body = when {
                !file.isFile -> null
                // rss.xml is rewritten on every request, so the new tale carries the current date.
                file.name == "rss.xml" -> sampleFeed().toByteArray()
                else -> file.readBytes()
            }
            // In HttpExchange, a length of -1 means no body follows; 0 would mean a chunked body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        return server
    }
}

/** The app's screen built for another store: storeName reads as [store]; no billing. */
class StoreActivity : MainBaseActivity() {
    companion object {
        /**
         * This is a static field, so a value set by one test stays for later tests in the same
         * JVM.
         */
        var store = "google"
    }

    private val storeResources by lazy {
        val res = super.getResources()
        object : Resources(res.classLoader) {
            // Only getString(int) is overridden; other lookups of storeName still return the
            // built-in value.
            override fun getString(id: Int) = if (id == R.string.storeName) store else super.getString(id)
        }.apply { impl = res.impl }
    }

    override fun getResources(): Resources = storeResources

    override fun setupPremiumStatus() {}

    override fun showPremiumPurchase() {}
}
