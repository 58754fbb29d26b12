// Stand-in for the Google Mobile Ads SDK (not served by any registry): an event handed to one listener.
package com.google.android.gms.internal.ads;

public interface ListenerEvent {
    void invoke(Object listener);
}
