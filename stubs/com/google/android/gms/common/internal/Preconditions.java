// Stand-in for the Google Mobile Ads SDK (not served by any registry): argument checks.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /** Returns obj, or throws NullPointerException with message. */
    public static <T> T checkNotNull(T obj, Object message) {
        if (obj == null) throw new NullPointerException(String.valueOf(message));
        return obj;
    }
}
