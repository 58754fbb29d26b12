// Stand-in for the Google Mobile Ads SDK (not served by any registry): told when the SDK has started.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
