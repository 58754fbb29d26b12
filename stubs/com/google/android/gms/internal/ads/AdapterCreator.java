// Stand-in for the Google Mobile Ads SDK (not served by any registry): mediation adapter creator (none here).
package com.google.android.gms.internal.ads;

public class AdapterCreator {
}
