// Stand-in for the Google Mobile Ads SDK (not served by any registry): AdSize in dp; d marks an adaptive size.
package u2;

import android.content.Context;

public class g_2 {
    /** The standard 320x50 banner, used when no better size is known. */
    public static final g_2 q = new g_2(320, 50);
    public boolean d;
    private final int height;

    public g_2(int width, int height) {
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
