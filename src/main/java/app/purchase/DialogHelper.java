package app.purchase;

import androidx.appcompat.widget.k_2;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import e6.f_2;

import h3.e_2;

import java.util.concurrent.CancellationException;

import l6.l_2;

import u6.b0_2;
import u6.k0_2;
import u6.n_2;
import u6.r_2;
import u6.z0_2;

public class DialogHelper {
    public static final e_2 UNDEFINED = new e_2("UNDEFINED", 1);

    // Hands the result to the continuation, dispatching it or running it on the current event loop.
    public static final void resumeSafely(e6.d_2 continuation, Object result, l_2 onCancellation) {
        boolean cancelled;
        if (continuation instanceof w6.d_2) {
            w6.d_2 dispatched = (w6.d_2) continuation;
            Object state = p.a_2.b(result, onCancellation);
            r_2 dispatcher = dispatched.p_3;
            dispatched.getContext();
            // When the dispatcher requires it, the state and mode 1 are stored before dispatch so
            // the task finds them.
            if (dispatcher.J()) {
                dispatched.m = state;
                dispatched.l = 1;
                dispatched.p_3.I(dispatched.getContext(), dispatched);
                return;
            }
            z0_2 loopHolder = z0_2.b;
            b0_2 eventLoop = z0_2.a();
            // A loop that is already running queues the task instead of nesting another resume.
            if (eventLoop.O()) {
                dispatched.m = state;
                dispatched.l = 1;
                eventLoop.M(dispatched);
                return;
            }
            eventLoop.N(true);
            try {
                k0_2 job = dispatched.getContext().get(k0_2.d);
                // A missing k0_2 job, or one where job.b() is true, lets the result through.
                // Otherwise the cause is delivered as a failure, and an n_2 state's handler
                // receives it.
                if (job == null || job.b()) {
                    cancelled = false;
                } else {
                    CancellationException cause = job.v();
                    if (state instanceof n_2) {
                        ((n_2) state).b.i(cause);
                    }
                    dispatched.d(PurchaseSerializer.createFailure(cause));
                    cancelled = true;
                }
                if (!cancelled) {
                    f_2 context = dispatched.getContext();
                    // The context value is installed for the resume and restored on both the
                    // normal and the throwing path.
                    Object oldValue = w6.n_2.c(context, dispatched.o);
                    try {
                        dispatched.q.d(result);
                        w6.n_2.a(context, oldValue);
                    } catch (Throwable th) {
                        w6.n_2.a(context, oldValue);
                        throw th;
                    }
                }
                // Drains tasks queued during the resume before the loop is released.
                while (eventLoop.P()) {
                }
            } catch (Throwable th) {
                dispatched.f(th, null);
            } finally {
                // Runs on every path after N(true).
                eventLoop.K();
            }
        } else {
            // Any other continuation is resumed directly on the calling thread.
            continuation.d(result);
        }
    }

    /**
     * Assumes min <= max. For example, clamp(15, 0, 10) gives 10.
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
        // "^ true" negates, so any visible button or a prompt that passes k_2.h is enough.
        return ((layout.getVisibleButtons().length == 0) ^ true) || k_2.h(layout.getCheckBoxPrompt());
    }
}
