// Stand-in for the Google Mobile Ads SDK (not served by any registry): request data built from RequestParams.
package com.google.android.gms.internal.ads;

public class RequestData {
    public RequestData(RequestParams params) {
    }
}
