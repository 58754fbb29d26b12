// Stand-in for the Google Mobile Ads SDK (not served by any registry): client API that AppOpenAdManagerCreator creates ad managers with.
package com.google.android.gms.internal.ads;

public class ClientApi {
}
