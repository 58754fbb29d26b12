// Stand-in for the Google Mobile Ads SDK (not served by any registry): request factory: a(context, request) gives what the loaders take.
package z3;

import android.content.Context;

public class bo {
    public static final bo a = new bo();

    public jr a(Context context, jr request) {
        return request;
    }
}
