// Stand-in for the Google Mobile Ads SDK (not served by any registry): builds AdErrors.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdError;

public final class AdErrorFactory {
    public static AdError create(int code, String message, AdError cause) {
        return new AdError(code, message, cause);
    }
}
