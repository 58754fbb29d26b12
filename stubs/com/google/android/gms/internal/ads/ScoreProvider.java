// Stand-in for the Google Mobile Ads SDK (not served by any registry): scores one object.
package com.google.android.gms.internal.ads;

public interface ScoreProvider {
    int getScore(Object obj);
}
