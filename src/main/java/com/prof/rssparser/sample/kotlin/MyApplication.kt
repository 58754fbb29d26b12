package com.prof.rssparser.sample.kotlin

import android.app.Application
import com.helper.admob.aoa.AppOpenManager
import sdk.SdkInitializer

class MyApplication : Application() {
    companion object {
        const val DEFAULT_ID = 0
    }
    override fun onCreate() {
        super.onCreate()
        // The completion callback is empty, so nothing waits for the SDK to finish starting.
        SdkInitializer.initialize( this ) { }
        AppOpenManager(this)
    }
}
