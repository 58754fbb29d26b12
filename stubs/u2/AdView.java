// Stand-in for the Google Mobile Ads SDK (not served by any registry): the banner view.
package u2;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
