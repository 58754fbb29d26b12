// Stand-in for the Google Mobile Ads SDK (not served by any registry): an int-keyed helper.
package com.google.android.gms.internal.ads;

public class il0 {
    public il0(int kind) {
    }
}
