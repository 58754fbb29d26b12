// Stand-in for the Google Mobile Ads SDK (not served by any registry): wraps an AdListener for a native loader.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public AdListenerWrapper(AdListener listener) {
    }
}
