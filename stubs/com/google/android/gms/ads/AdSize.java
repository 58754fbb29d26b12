// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The standard 320x50 banner, used when no better size is known. */
    public static final AdSize BANNER = new AdSize(320, 50);
    public boolean anchoredAdaptive;
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
