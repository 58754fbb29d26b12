/*
 * Initializes the Mobile Ads SDK at process start, ignoring its completion callback, then
 * constructs an AppOpenManager with the application.
 */
package com.prof.rssparser.sample.kotlin

import android.app.Application
import com.helper.admob.aoa.AppOpenManager
import com.google.android.gms.ads.MobileAds

class MyApplication : Application() {
    companion object {
        const val DEFAULT_ID = 0
    }
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize( this ) { }
        AppOpenManager(this)
    }
}
