/*
 * Sets up ads once on behalf of an AdManager. It starts Mobile Ads, puts a test-device
 * configuration into the shared ads settings, and builds one AdRequest that it stores on the host.
 * For users who are not premium, it adds a banner to the ad holder and loads it, starts the
 * interstitial load, builds a native ad loader with listeners and options, and requests a number
 * of native ads. It may also load a rewarded ad. The host's fields (adRequest, admobBanner,
 * adLoader, rewardedAdPending) carry the results to the rest of the ad code.
 */
package app.articles;

import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zdp72.audio.book.fairy.tales.rus1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AdsSettings;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.RequestData;
import com.google.android.gms.internal.ads.RequestParams;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every call to run repeats the whole setup, so each run creates a new AdView and adds it to the
 * holder again.
 */
public final class AdLoadTask implements Runnable {
    public final AdManager host;

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Initialization gets a callback that ignores completion, so the steps below go on without
        // waiting for it.
        MobileAds.initialize(host.activity, NoOpCallback.INSTANCE);
        // The four test device ids are read from string resources, not written in the code.
        List<String> testDeviceIds = Arrays.asList(
            host.activity.getString(R.string.test_device_huawei),
            host.activity.getString(R.string.test_device_huawei2),
            host.activity.getString(R.string.test_samsung),
            host.activity.getString(R.string.test_huawei_p40_light_e)
        );
        Intrinsics.checkNotNullExpressionValue(testDeviceIds, "asList(\n            main\u2026ei_p40_light_e)\n        )");
        // The ids are copied into a new ArrayList before they are handed to RequestConfiguration.
        ArrayList testDeviceIdList = new ArrayList();
        testDeviceIdList.addAll(testDeviceIds);
        RequestConfiguration requestConfiguration = new RequestConfiguration(testDeviceIdList);
        // Stores the test device configuration in the shared ads settings
        AdsSettings settings = AdsSettings.getInstance();
        Objects.requireNonNull(settings);
        // The configuration is swapped under the settings lock, so other threads that take the
        // same lock see either the old value or the new one, never a half-set state.
        synchronized (settings.lock) {
            RequestConfiguration previous = settings.requestConfiguration;
            settings.requestConfiguration = requestConfiguration;
            if (settings.service != null) {
                Objects.requireNonNull(previous);
            }
        }
        // The request is stored before the premium check, so adRequest is set for premium users
        // too.
        host.adRequest = new AdRequest(new AdRequest.Builder());
        // Premium users skip everything below: banner, interstitial, native ads and the rewarded
        // ad.
        if (!host.activity.isPremium()) {
            host.admobBanner = new AdView(host.activity);
            // The cached holder view is cast to RelativeLayout, so a holder of any other type
            // throws ClassCastException here.
            ViewGroup adHolder = (RelativeLayout) host.activity.findViewCached(R.id.ad_holder);
            BaseAdView banner = host.admobBanner;
            // Each read of admobBanner is checked again, and a null field throws the
            // uninitialized-property exception rather than a plain NullPointerException.
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("admobBanner");
                throw null;
            }
            adHolder.addView(banner);
            banner = host.admobBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("admobBanner");
                throw null;
            }
            banner.setAdUnitId(host.activity.getString(R.string.banner_ad_unit_id));
            banner = host.admobBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("admobBanner");
                throw null;
            }
            // The size comes from host.getAdSize and is set before loadAd is called.
            banner.setAdSize(host.getAdSize());
            banner = host.admobBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("admobBanner");
                throw null;
            }
            banner.setAdListener(new BannerAdListener(host));
            banner = host.admobBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("admobBanner");
                throw null;
            }
            AdRequest adRequest = host.adRequest;
            if (adRequest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adRequest");
                throw null;
            }
            // The load starts only after the unit id, size and listener are all in place.
            banner.loadAd(adRequest);
            host.loadInterstitial();
            AdLoader.Builder builder = new AdLoader.Builder(host.activity, host.activity.getString(R.string.native_ad_unit_id));
            NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(host);
            // Each builder step catches RemoteException, logs a warning and goes on, so one failed
            // step leaves the loader without that listener or option instead of stopping setup.
            try {
                builder.core.addNativeAdLoadedListener(new NativeAdLoadedListenerWrapper(nativeAdLoadedListener));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to add google native ad listener", e);
            }
            NativeAdListener nativeAdListener = new NativeAdListener(host);
            try {
                builder.core.setAdListener(new AdListenerWrapper(nativeAdListener));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to set AdListener.", e);
            }
            try {
                builder.core.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 2, null, false, 0));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to specify native ad options", e);
            }
            // The loader is stored on the host so later code can reach it through host.adLoader.
            host.adLoader = builder.build();
            if (!host.activity.isPremium()) {
                RequestParams requestParams = new RequestParams();
                requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                RequestData nativeRequest = new RequestData(requestParams);
                AdLoader adLoader = host.adLoader;
                if (adLoader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adLoader");
                    throw null;
                }
                // How many native ads to request is read from an integer resource.
                int nativeAdsNumber = host.activity.getResources().getInteger(R.integer.native_ads_number);
                try {
                    // A failed load is logged as an error and not retried here.
                    adLoader.core.loadAds(adLoader.requestFactory.create(adLoader.context, nativeRequest), nativeAdsNumber);
                } catch (RemoteException e) {
                    AdsLog.error("Failed to load ads.", e);
                }
            }
            // The rewarded ad is loaded only when the storeName string equals "samsung";
            // rewardedAdPending is set first so the load is marked as pending.
            if (Intrinsics.areEqual(host.activity.getString(R.string.storeName), "samsung")) {
                host.rewardedAdPending = true;
                host.loadRewardedAd();
            }
        }
    }

    public AdLoadTask(AdManager host) {
        this.host = host;
    }
}
