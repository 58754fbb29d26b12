/*
 * Gathers small helpers for dialogs and coroutine resumption. resumeSafely delivers a result to a
 * continuation by one of three routes: handing a DispatchedContinuation to its dispatcher,
 * queueing it on an active unconfined event loop, or running it inline on this thread's loop after
 * checking for cancellation. Any other continuation is resumed directly. The cancelled path wraps
 * the cause with PurchaseSerializer.createFailure. clamp bounds an int, and hasButtonsOrPrompt
 * reports whether a dialog's action area shows anything.
 */
package app.purchase;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.afollestad.materialdialogs.utils.ViewsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

public class DialogHelper {
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");

    // Hands the result to the continuation, dispatching it or running it on the current event loop.
    public static final void resumeSafely(Continuation continuation, Object result, Function1 onCancellation) {
        boolean cancelled;
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Object state = CompletionStateKt.toState(result, onCancellation);
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            // The state and resume mode are stored before dispatching, so the dispatched run
            // resumes from them rather than from the raw result.
            if (dispatcher.isDispatchNeeded(dispatched.getContext())) {
                dispatched._state = state;
                dispatched.resumeMode = 1;
                dispatched.dispatcher.dispatch(dispatched.getContext(), dispatched);
                return;
            }
            ThreadLocalEventLoop loopHolder = ThreadLocalEventLoop.INSTANCE;
            EventLoop eventLoop = loopHolder.getEventLoop$kotlinx_coroutines_core();
            // When an unconfined loop is already running on this thread, the continuation is
            // queued instead of run, so nested resumes do not deepen the call stack.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatched._state = state;
                dispatched.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatched);
                return;
            }
            // Marks the loop as in use for unconfined work, so the drain loop below can run events
            // queued during this resume. The decrementUseCount in finally undoes it.
            eventLoop.incrementUseCount(true);
            try {
                Job job = (Job) dispatched.getContext().get(Job.Key);
                // A missing job, or an active one, lets the result through.
                // Otherwise the cause is delivered as a failure, and a CompletedWithCancellation state's handler
                // receives it.
                if (job == null || job.isActive()) {
                    cancelled = false;
                } else {
                    CancellationException cause = job.getCancellationException();
                    if (state instanceof CompletedWithCancellation) {
                        ((CompletedWithCancellation) state).onCancellation.invoke(cause);
                    }
                    dispatched.resumeWith(PurchaseSerializer.createFailure(cause));
                    cancelled = true;
                }
                if (!cancelled) {
                    CoroutineContext context = dispatched.getContext();
                    // The continuation's thread context elements are installed only for this
                    // resume and are restored afterwards, both on the normal path and when it
                    // throws.
                    Object oldValue = ThreadContextKt.updateThreadContext(context, dispatched.countOrElement);
                    try {
                        dispatched.continuation.resumeWith(result);
                        ThreadContextKt.restoreThreadContext(context, oldValue);
                    } catch (Throwable th) {
                        ThreadContextKt.restoreThreadContext(context, oldValue);
                        throw th;
                    }
                }
                // Runs unconfined events queued while resuming until processUnconfinedEvent
                // reports none left.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable th) {
                // Any throwable from the inline path, including one rethrown after restoring
                // context, goes to handleFatalException rather than to the caller.
                dispatched.handleFatalException(th, null);
            } finally {
                // Runs on every path after incrementUseCount(true).
                eventLoop.decrementUseCount(true);
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Checks min before max, so when min exceeds max a low value returns min. For example,
     * clamp(5, 8, 3) returns 8, clamp(9, 8, 3) returns 3 and clamp(15, 0, 10) returns 10.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static final boolean hasButtonsOrPrompt(DialogActionButtonLayout layout) {
        if (layout == null) {
            return false;
        }
        // Any visible button or a visible prompt is enough.
        return layout.getVisibleButtons().length != 0 || ViewsKt.isVisible(layout.getCheckBoxPrompt());
    }
}
