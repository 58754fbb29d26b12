// Stand-in for the Google Mobile Ads SDK (not served by any registry): codec info: its name.
package com.google.android.gms.internal.ads;

public class MediaCodecInfo {
    public final String name;

    public MediaCodecInfo(String name) {
        this.name = name;
    }
}
