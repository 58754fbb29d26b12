// Stand-in for the Google Mobile Ads SDK (not served by any registry): a receiver of a signal.
package com.google.android.gms.internal.ads;

public interface hq0 {
    void i();
}
