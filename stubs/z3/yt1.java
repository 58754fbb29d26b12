// Stand-in for the Google Mobile Ads SDK (not served by any registry): device facts; a the SDK level.
package z3;

import android.os.Build;

public final class yt1 {
    public static final int a = Build.VERSION.SDK_INT;
}
