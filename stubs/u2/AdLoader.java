// Stand-in for the Google Mobile Ads SDK (not served by any registry): native ad loader: a request factory, b context, c the loader that S1 loads with.
package u2;

import android.content.Context;
import z3.AdLoaderCore;
import z3.bo;

public class AdLoader {
    public final bo a = bo.a;
    public final Context b;
    public final AdLoaderCore c;

    AdLoader(Context context, AdLoaderCore core) {
        b = context;
        c = core;
    }

    public static class Builder {
        private final Context context;
        /** Takes the listeners and options; becomes the built AdLoader's c. */
        public final AdLoaderCore b = new AdLoaderCore();

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public AdLoader build() {
            return new AdLoader(context, b);
        }
    }
}
