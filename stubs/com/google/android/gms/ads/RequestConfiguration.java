// Stand-in for the Google Mobile Ads SDK (not served by any registry): request configuration (test device ids).
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public RequestConfiguration(List<String> testDeviceIds) {
    }
}
