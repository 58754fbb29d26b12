// Stand-in for the Google Mobile Ads SDK (not served by any registry): a receiver of an AdError.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdError;

public interface AdErrorListener {
    void onAdError(AdError error);
}
