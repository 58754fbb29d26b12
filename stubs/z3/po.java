// Stand-in for the Google Mobile Ads SDK (not served by any registry): creates the app-open ad manager.
package z3;

import android.content.Context;

public class po {
    public po(wo clientApi, Context context, co adSize, String adUnitId, e20 adapterCreator) {
    }

    public tp d(Context context, boolean b) {
        return new tp();
    }
}
