// Stand-in for the Google Mobile Ads SDK (not served by any registry): holds the client API.
package com.google.android.gms.internal.ads;

public class ClientApiHolder {
    public static final ClientApiHolder INSTANCE = new ClientApiHolder();
    public final ClientApi clientApi = new ClientApi();
}
