// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad request and the data it carries.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.RequestData;
import com.google.android.gms.internal.ads.RequestParams;

public class AdRequest {
    public final RequestData data;

    public AdRequest(Builder builder) {
        data = new RequestData(builder.params);
    }

    public static class Builder {
        public final RequestParams params = new RequestParams();
    }
}
