/*
 * Plain JVM unit tests, run without Robolectric, for pure helpers from the text, util, insets,
 * purchase, tasks and articles packages. The file-level suppression lets the tests compile against
 * internal declarations such as kotlinx.coroutines' DispatchedContinuation. The tests share no
 * state, except that one of them replaces the global ExecutorHolder.executor and leaves its own
 * executor in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import app.articles.DownloadItemFilter
import app.articles.NativeAdPredicate
import app.common.StringHelperBase
import app.insets.EdgeInsets
import app.purchase.DialogHelper
import app.purchase.PermissionChecker
import app.purchase.PurchaseSerializer
import app.tasks.TaskExecutor
import app.text.*
import app.util.*
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.AdErrorListener
import com.google.android.gms.internal.ads.hq0
import kotlinx.coroutines.*
import kotlinx.coroutines.internal.DispatchedContinuation
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import kotlin.coroutines.*

class UtilitiesTest {
    @Test fun edgeInsets() {
        assertSame(EdgeInsets.ZERO, EdgeInsets.of(0, 0, 0, 0))
        val a = EdgeInsets.of(1, 2, 3, 4)
        assertEquals(EdgeInsets(1, 2, 3, 4), a)
        assertNotEquals(EdgeInsets(1, 2, 3, 5), a)
        // 31810 is the 31-based hash over left, top, right and bottom: ((1*31+2)*31+3)*31+4.
        assertEquals(31810, a.hashCode())
        assertEquals("Insets{left=1, top=2, right=3, bottom=4}", a.toString())
    }

    @Test fun namedRunnableRenamesAndRestores() {
        val t = Thread.currentThread(); val old = t.name; val loc = Locale.getDefault(); var seen = ""
        Locale.setDefault(Locale.GERMANY)
        // Germany is the default locale only while the runnable is built, yet the thread is
        // expected to be named job-1.5 with a dot, so the name is not formatted with the locale in
        // force at construction.
        val r = object : NamedRunnable("job-%.1f", 1.5) { override fun doWork() { seen = t.name; throw IllegalStateException() } }
        Locale.setDefault(loc)
        // doWork throws, and the original thread name must still be back afterwards.
        assertThrows(IllegalStateException::class.java) { r.run() }
        assertEquals("job-1.5", seen)
        assertEquals(old, t.name)
    }

    @Test fun executorHolderRunsOnNamedDaemonThreads() {
        val pool = Executors.newSingleThreadExecutor(NamedThreadFactory("io", true))
        ExecutorHolder.executor = TaskExecutor { pool.execute(it) }
        val q = ArrayBlockingQueue<Thread>(1)
        // The queue hands the worker thread back to the test, and take blocks until the task has
        // run. The thread must be named exactly io and must be a daemon.
        ExecutorHolder.executor.execute { q.put(Thread.currentThread()) }
        val th = q.take()
        assertEquals("io", th.name); assertTrue(th.isDaemon)
        pool.shutdown()
    }

    @Test fun text() {
        val n: String? = null
        assertTrue("Audio".startsWith("Au")); assertFalse("Audio".startsWith("au"))
        // Two nulls compare equal when case is not ignored, and null against a string is never
        // equal; case is folded only when the flag is true.
        assertTrue(n.equalsMaybeIgnoreCase(null, false)); assertFalse(n.equalsMaybeIgnoreCase("a", true))
        assertFalse("a".equalsMaybeIgnoreCase(null, true)); assertTrue("a".equalsMaybeIgnoreCase("A", true))
        assertFalse("a".equalsMaybeIgnoreCase("A", false))
        // Compares the receiver with 2 chars of the other string taken from offset 1; from offset
        // 2 in xab only b remains, so there is no match.
        assertTrue("ab".regionMatches("xAB", 1, 2, true)); assertFalse("ab".regionMatches("xAB", 1, 2, false))
        assertFalse("ab".regionMatches("xab", 2, 2, false))
        assertTrue(StringHelperBase::class.java.isInstance(StringHelper()))
    }

    // -1 is raised to 0, 5 is kept and 15 is cut to 10.
    @Test fun clamp() = assertEquals(listOf(0, 5, 10), listOf(-1, 5, 15).map { DialogHelper.clamp(it, 0, 10) })

    @Test fun resumeSafely() {
        val got = mutableListOf<Any?>()
        // Each test continuation records the value or the exception it is resumed with, then runs
        // its optional follow-up.
        fun c(ctx: CoroutineContext = EmptyCoroutineContext, then: () -> Unit = {}) =
            Continuation<Any?>(ctx) { got += it.getOrNull() ?: it.exceptionOrNull(); then() }
        DialogHelper.resumeSafely(c(), 1, null)
        val tasks = mutableListOf<Runnable>()
        val d = object : CoroutineDispatcher() { override fun dispatch(context: CoroutineContext, block: Runnable) { tasks += block } }
        // The queuing dispatcher defers delivery, so 2 is missing until the queued task runs.
        DialogHelper.resumeSafely(DispatchedContinuation(d, c()), 2, null)
        assertEquals(listOf(1), got)
        tasks.single().run()
        val u = Dispatchers.Unconfined
        // Under Unconfined, the nested resume of 4 inside the resumption of 3 waits until the
        // outer one returns. The order is therefore 3, 3 end, 4 rather than 3, 4, 3 end.
        DialogHelper.resumeSafely(DispatchedContinuation(u, c { DialogHelper.resumeSafely(DispatchedContinuation(u, c()), 4, null); got += "3 end" }), 3, null)
        assertEquals(listOf(1, 2, 3, "3 end", 4), got)
        var cause: Throwable? = null
        // With an already cancelled Job in the context, the continuation receives a
        // CancellationException instead of 5, and the cancellation handler gets that same
        // instance.
        DialogHelper.resumeSafely(DispatchedContinuation(u, c(Job().apply { cancel() })), 5, { t: Throwable -> cause = t; Unit })
        assertTrue(cause is CancellationException)
        assertSame(cause, got.last())
    }

    // Follows Set.hashCode, which sums the element hashes with null counting as 0: Int.MAX_VALUE +
    // 0 + 1 wraps to Int.MIN_VALUE.
    @Test fun hashCodeOfSet() = assertEquals(Int.MIN_VALUE, PermissionChecker.hashCodeOfSet(setOf(Int.MAX_VALUE, null, 1)))

    @Test fun purchaseText() {
        val s = PurchaseSerializer.INSTANCE
        // The text is split at bars and only the first two parts come back when it is serialized,
        // so the |more part is dropped.
        val p = s.parsePurchase("{\"productId\":\"x\"}|sig|more")
        assertEquals("x", p.sku); assertEquals("sig", p.b)
        assertEquals("{\"productId\":\"x\"}|sig", s.serializePurchase(p))
        // A trailing bar with nothing after it yields an empty string, not null.
        assertEquals("", s.parsePurchase("{}|").b)
    }

    @Test fun failureResult() {
        val e = IOException()
        // A value that is not a failure passes through without throwing; a failure made from an
        // exception rethrows that very exception.
        PurchaseSerializer.throwOnFailure(1)
        assertSame(e, assertThrows(IOException::class.java) { PurchaseSerializer.throwOnFailure(PurchaseSerializer.createFailure(e)) })
    }

    @Test fun adSignals() {
        var n = 0; var err: AdError? = null
        PermissionChecker.INSTANCE.invoke(hq0 { n++ })
        PurchaseSerializer.INSTANCE.invoke(AdErrorListener { err = it })
        // Each invoke fires its callback exactly once, and the error callback receives code 11.
        assertEquals(1, n); assertEquals(11, err!!.code)
    }

    @Test fun nativeAdFilters() {
        // Both filters accept a NativeAd and reject any other item, such as a string.
        for (f in listOf(DownloadItemFilter, NativeAdPredicate)) { assertTrue(f(NativeAd())); assertFalse(f("text")) }
    }
}
