// Stand-in for the Google Mobile Ads SDK (not served by any registry): native ad options.
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h) {
    }
}
