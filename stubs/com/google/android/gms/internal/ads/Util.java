// Stand-in for the Google Mobile Ads SDK (not served by any registry): device facts: the SDK level.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
