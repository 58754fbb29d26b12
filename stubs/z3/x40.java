// Stand-in for the Google Mobile Ads SDK (not served by any registry): wraps the listener that receives loaded native ads.
package z3;

import com.google.android.gms.ads.nativead.NativeAd;

public class x40 {
    public final NativeAd.OnNativeAdLoadedListener a;

    public x40(NativeAd.OnNativeAdLoadedListener listener) {
        a = listener;
    }
}
