// Stand-in for the Google Mobile Ads SDK (not served by any registry): request factory: create(context, request) gives what the loaders take.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdRequestFactory {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    public RequestData create(Context context, RequestData request) {
        return request;
    }
}
