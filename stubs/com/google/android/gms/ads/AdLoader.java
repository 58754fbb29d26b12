// Stand-in for the Google Mobile Ads SDK (not served by any registry): native ad loader: the request factory, the context and the core that loads.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.internal.ads.AdLoaderCore;
import com.google.android.gms.internal.ads.AdRequestFactory;

public class AdLoader {
    public final AdRequestFactory requestFactory = AdRequestFactory.INSTANCE;
    public final Context context;
    public final AdLoaderCore core;

    AdLoader(Context context, AdLoaderCore core) {
        this.context = context;
        this.core = core;
    }

    public static class Builder {
        private final Context context;
        /** Takes the listeners and options; becomes the built AdLoader's core. */
        public final AdLoaderCore core = new AdLoaderCore();

        /**
         * The ad unit id is dropped here, unlike the SDK.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public AdLoader build() {
            return new AdLoader(context, core);
        }
    }
}
