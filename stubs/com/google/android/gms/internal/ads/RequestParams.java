// Stand-in for the Google Mobile Ads SDK (not served by any registry): request parameters: the test device ids.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public final List<String> testDevices = new ArrayList<>();
}
