/*
 * Shows an app open ad each time the whole app comes to the foreground, and fetches a new one when
 * none can be shown. The constructor registers the manager for per-activity callbacks and for
 * process start events. The activity callbacks keep currentActivity current so that onStart has
 * somewhere to show the ad. A successful load stores the ad and its load time through
 * loadCallback, and isAdAvailable then uses that time for a four-hour expiry. isShowingAd is
 * static, so every instance shares it; this file only reads it.
 */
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

import callback.AppOpenAdCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdRequestFactory;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AppOpenAdLoadCallbackWrapper;
import com.google.android.gms.internal.ads.AppOpenAdManager;
import com.google.android.gms.internal.ads.AppOpenAdManagerCreator;
import com.google.android.gms.internal.ads.AppOpenAdOrientation;
import com.google.android.gms.internal.ads.AppOpenAdSize;
import com.google.android.gms.internal.ads.ClientApi;
import com.google.android.gms.internal.ads.ClientApiHolder;
import com.google.android.gms.internal.ads.RequestData;
import com.google.android.gms.internal.ads.RequestParams;
import com.zdp72.audio.book.fairy.tales.rus1.R;

import helper.AdsHelper;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * When true, onStart does not show a second ad and calls loadAd instead.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch at the last successful load; it stays 0 until then, but
     * isAdAvailable also requires appOpenAd to be non-null.
     */
    public long loadTime = 0;
    public final Application application;
    /**
     * Holds the most recently started or resumed activity; it becomes null after any activity is
     * destroyed, including one that is not the current one.
     */
    public Activity currentActivity;
    public final AdsHelper adHelper;

    /**
     * Registration happens here, so the manager only receives lifecycle events that occur after it
     * is constructed.
     */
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
        // This clears the field whichever activity was destroyed, and the next start or resume
        // sets it again.
        this.currentActivity = null;
    }

    /** LifecycleObserver method that shows the app open ad, or loads one, when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The ad is shown only if none is on screen, a loaded ad is under four hours old and the
        // user is not ad-free. show receives whatever currentActivity holds at that moment.
        if (!isShowingAd && isAdAvailable() && !adHelper.isAdFree()) {
            Log.d("ZDNPLX_ADS_OP", "Will show ad.");
            AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
            // The callback is attached before show(currentActivity), so it is already in place
            // when the ad appears.
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("ZDNPLX_ADS_OP", "Can not show ad.");
            // This branch also runs while an ad is showing or for ad-free users. loadAd returns at
            // once if a fresh ad is held, and it sends nothing when the user is ad-free.
            loadAd();
        }
        Log.d("ZDNPLX_ADS_OP", "onStart");
    }

    /**
     * Returns without work while a fresh ad is held, so a load happens only when there is no ad or
     * the ad is older than four hours. Each call that passes that check replaces loadCallback and
     * sends a new request.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // The time is taken when the load completes, so the four-hour window counts from
                // delivery and not from the request.
                AppOpenManager.this.loadTime = (new Date()).getTime();

                Log.d("ZDNPLX_ADS_OP", "onAppOpenAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure is only logged. appOpenAd keeps its previous value, and no load is
                // tried again until the next onStart or loadAd call.
                Log.d("ZDNPLX_ADS_OP", "onAppOpenAdFailedToLoad: " + loadAdError);
            }
        };
        RequestParams requestBuilder = new RequestParams();
        // Marks one device id as a test device for this request.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestData request = new RequestData(requestBuilder);
        // This check is needed because onStart reaches loadAd even for ad-free users; for them no
        // ad manager is created and no request is sent.
        if (!adHelper.isAdFree()) {
            Context context = application;
            String adUnitId = context.getString(R.string.open_ad_unit_id);
            AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
            Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
            AdapterCreator adapterCreator = new AdapterCreator();
            AdRequestFactory requestFactory = AdRequestFactory.INSTANCE;
            try {
                AppOpenAdSize adSize = AppOpenAdSize.create();
                ClientApi clientApi = ClientApiHolder.INSTANCE.clientApi;
                // The false argument is passed through to create unchanged. If create returns
                // null, nothing is loaded and loadCallback never fires.
                AppOpenAdManager adManager = new AppOpenAdManagerCreator(clientApi, context, adSize, adUnitId, adapterCreator).create(context, false);
                // 1 is the portrait orientation
                AppOpenAdOrientation orientation = new AppOpenAdOrientation(1);
                if (adManager != null) {
                    adManager.setOrientation(orientation);
                    // The wrapper carries loadCallback together with the ad unit id, and the load
                    // result reaches onAdLoaded or onAdFailedToLoad through it.
                    adManager.setLoadCallback(new AppOpenAdLoadCallbackWrapper(callback, adUnitId));
                    adManager.loadAd(requestFactory.create(context, request));
                }
            } catch (RemoteException e) {
                // A remote failure is logged once with no retry; appOpenAd stays as it was.
                AdsLog.warn("#007 Could not call remote method.", e);
            }
        }
    }

    /**
     * Example: an ad loaded at 1,000,000 ms is available up to 15,399,999 ms, because 15,400,000 −
     * 1,000,000 = 14,400,000 fails the strict less-than test.
     */
    public boolean isAdAvailable() {
        // A loaded ad stays usable for four hours.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }
}
