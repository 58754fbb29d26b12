/*
 * Turns a Purchase into one string that joins its a and b fields with '|', and parses such strings
 * back. It also wraps and unwraps the kotlin Result failures used by DialogHelper.resumeSafely.
 * addZeroDurationPlaceholder pads an AnimatorSet so it lasts as long as its longest child, and
 * invoke reports an error to an ad listener.
 */
package app.purchase;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.AdErrorFactory;
import com.google.android.gms.internal.ads.AdErrorListener;
import com.google.android.gms.internal.ads.ListenerEvent;
import com.google.android.gms.internal.ads.hh0;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;

public final class PurchaseSerializer implements ListenerEvent {
    public static final PurchaseSerializer INSTANCE = new PurchaseSerializer();
    public static final hh0 FACTORY = new hh0(2);

    public PurchaseSerializer() {
    }

    public PurchaseSerializer(int i) {
    }

    // Prepends an empty animator that lasts as long as the longest child, so the set spans the full duration.
    public static void addZeroDurationPlaceholder(AnimatorSet set, List<? extends Animator> list) {
        // Each child's end time is its duration plus its start delay. With children (delay 100,
        // duration 200) and (delay 0, duration 250), the placeholder lasts 300 ms. An empty list
        // yields a 0 ms placeholder on its own.
        int size = list.size();
        long totalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            long startDelay = animator.getStartDelay();
            if (animator.getDuration() + startDelay > totalDuration) {
                totalDuration = animator.getDuration() + startDelay;
            }
        }
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 0);
        valueAnimatorOfInt.setDuration(totalDuration);
        ((List) list).add(0, valueAnimatorOfInt);
        set.playTogether((List) list);
    }

    @Override
    public void invoke(Object obj) {
        ((AdErrorListener) obj).onAdError(AdErrorFactory.create(11, null, null));
    }

    public Purchase parsePurchase(String str) throws JSONException {
        Intrinsics.checkNotNullParameter(str, "data");
        char[] delimiters = {'|'};
        String delimiter = String.valueOf(delimiters[0]);
        StringsKt.requireNonNegativeLimit(0);
        // Splits on every '|'. For example, "tok|sig|x" yields tok, sig and x, while "tok|" yields
        // tok and an empty string. Only the first two parts are used.
        int index = StringsKt.indexOf(str, delimiter, 0, false);
        List parts;
        if (index != -1) {
            ArrayList arrayList = new ArrayList(10);
            parts = arrayList;
            int start = 0;
            do {
                arrayList.add(str.subSequence(start, index).toString());
                start = delimiter.length() + index;
                index = StringsKt.indexOf(str, delimiter, start, false);
            } while (index != -1);
            arrayList.add(str.subSequence(start, str.length()).toString());
        } else {
            // With no '|' there is a single part, so get(1) below throws
            // IndexOutOfBoundsException.
            parts = CollectionsKt.listOf(str.toString());
        }
        return new Purchase((String) parts.get(0), (String) parts.get(1));
    }

    public String serializePurchase(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // Parsing this output restores both fields only while a contains no '|', because the first
        // '|' ends the first field.
        return purchase.a + "|" + purchase.b;
    }

    /**
     * throwOnFailure recognises this Result.Failure wrapper.
     */
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    // Rethrows the stored exception when the result is a failure.
    public static final void throwOnFailure(Object result) {
        // A result that is not a failure returns normally. A failure's exception is rethrown
        // through sneakyThrow, so checked exceptions pass through without being declared.
        try {
            if (result instanceof Result.Failure) {
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked, so the compiler requires no checked exception to be declared.
     * The method never returns, and its RuntimeException return type lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
