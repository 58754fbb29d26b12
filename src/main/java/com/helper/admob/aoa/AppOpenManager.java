package com.helper.admob.aoa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import c3.i1_2;

import callback.AppOpenAdCallback;

import com.zdp72.audio.book.fairy.tales.rus1.R;

import helper.AdsHelper;

import java.util.Date;

import r3.m_2;

import w2.a_2;

import z3.bo;
import z3.co;
import z3.e20;
import z3.fj;
import z3.io_2;
import z3.ir;
import z3.jr;
import z3.po;
import z3.tp;
import z3.wo;
import z3.yo;

/**
 * The constructor registers each instance for activity callbacks and for the process ON_START
 * event, so building a second instance doubles that handling.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public long loadTime = 0;
    public final Application application;
    public Activity currentActivity;
    public final AdsHelper adHelper;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adHelper = new AdsHelper(application);
        Log.d("ZDNPLX_ADS_OP", "open_ad_unit_id = " + application.getString(R.string.open_ad_unit_id));
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    /** LifecycleObserver method that shows the app open ad, or loads one, when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable() && !adHelper.isAdFree()) {
            Log.d("ZDNPLX_ADS_OP", "Will show ad.");
            AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
            // The callback is attached before b(currentActivity), so it is already in place when
            // the ad appears.
            appOpenAd.a(fullScreenCallback);
            appOpenAd.b(currentActivity);
        } else {
            Log.d("ZDNPLX_ADS_OP", "Can not show ad.");
            // loadAd returns at once while a fresh ad is cached, so this branch requests a new ad
            // only when none is usable.
            loadAd();
        }
        Log.d("ZDNPLX_ADS_OP", "onStart");
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new a_2.a_3() {
            @Override
            public final void b(Object appOpenAD) {
                AppOpenManager.this.appOpenAd = (a_2) appOpenAD;
                // This timestamp starts the expiry window that isAdAvailable checks.
                AppOpenManager.this.loadTime = (new Date()).getTime();

                Log.d("ZDNPLX_ADS_OP", "onAppOpenAdLoaded");
            }

            @Override
            public void a(u2.l_2 loadAdError) {
                Log.d("ZDNPLX_ADS_OP", "onAppOpenAdFailedToLoad: " + loadAdError);
            }
        };
        ir requestBuilder = new ir();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        jr request = new jr(requestBuilder);
        // Ad-free users never trigger a request, so appOpenAd stays null for them.
        if (!adHelper.isAdFree()) {
            Context context = application;
            String adUnitId = context.getString(R.string.open_ad_unit_id);
            a_2.a_3 callback = loadCallback;
            m_2.g(adUnitId, "adUnitId cannot be null.");
            e20 adapterCreator = new e20();
            bo requestFactory = bo.a;
            try {
                co adSize = co.c();
                wo clientApi = yo.f.b;
                tp adManager = (tp) new po(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
                // 1 is the portrait orientation
                io_2 orientation = new io_2(1);
                // When no manager is created, nothing is requested and neither callback runs;
                // appOpenAd stays as it was, so the next ON_START tries again.
                if (adManager != null) {
                    adManager.N3(orientation);
                    adManager.K0(new fj(callback, adUnitId));
                    adManager.H3(requestFactory.a(context, request));
                }
            } catch (RemoteException e) {
                i1_2.l("#007 Could not call remote method.", e);
            }
        }
    }

    /**
     * Example: 4 h = 4 × 60 × 60 × 1000 = 14,400,000 ms. At exactly that age the ad counts as
     * expired, because the comparison is strict.
     */
    public boolean isAdAvailable() {
        // A loaded ad stays usable for four hours.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }
}
