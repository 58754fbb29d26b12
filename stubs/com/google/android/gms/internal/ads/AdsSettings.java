// Stand-in for the Google Mobile Ads SDK (not served by any registry): the shared ads settings: a lock, the request configuration and the settings service (none here).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.RequestConfiguration;

public class AdsSettings {
    private static final AdsSettings INSTANCE = new AdsSettings();
    public final Object lock = new Object();
    public RequestConfiguration requestConfiguration;
    public Object service;

    public static AdsSettings getInstance() {
        return INSTANCE;
    }
}
