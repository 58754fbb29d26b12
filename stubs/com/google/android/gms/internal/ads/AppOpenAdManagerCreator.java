// Stand-in for the Google Mobile Ads SDK (not served by any registry): creates the app-open ad manager.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AppOpenAdManagerCreator {
    public AppOpenAdManagerCreator(ClientApi clientApi, Context context, AppOpenAdSize adSize, String adUnitId, AdapterCreator adapterCreator) {
    }

    public AppOpenAdManager create(Context context, boolean b) {
        return new AppOpenAdManager();
    }
}
