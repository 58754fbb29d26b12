// Stand-in for the Google Mobile Ads SDK (not served by any registry): app-open ad orientation.
package com.google.android.gms.internal.ads;

public class AppOpenAdOrientation {
    public AppOpenAdOrientation(int orientation) {
    }
}
