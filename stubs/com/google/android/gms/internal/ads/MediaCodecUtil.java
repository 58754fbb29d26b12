// Stand-in for the Google Mobile Ads SDK (not served by any registry): codec helpers: a profile-number pattern.
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public final class MediaCodecUtil {
    public static final Pattern PROFILE_PATTERN = Pattern.compile("(\\d+)");
}
