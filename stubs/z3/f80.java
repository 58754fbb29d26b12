// Stand-in for the Google Mobile Ads SDK (not served by any registry): rewarded ad loader: a loads, b context.
package z3;

import android.content.Context;

public class f80 {
    public final RewardedAdCore a = new RewardedAdCore();
    public final Context b;

    public f80(Context context, String adUnitId) {
        b = context;
    }
}
