// Stand-in for the Google Mobile Ads SDK (not served by any registry): the app-open ad size.
package com.google.android.gms.internal.ads;

public class AppOpenAdSize {
    public static AppOpenAdSize create() {
        return new AppOpenAdSize();
    }
}
