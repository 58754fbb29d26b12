// Stand-in for the Google Mobile Ads SDK (not served by any registry): a lock object.
package com.google.android.gms.internal.ads;

public class d51 {
}
