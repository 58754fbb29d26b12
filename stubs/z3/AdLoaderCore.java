// Stand-in for the Google Mobile Ads SDK (not served by any registry): the native loader behind AdLoader.Builder.b and AdLoader.c.
package z3;

import android.os.RemoteException;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoaderCore {
    private x40 listener;
    private int remaining;

    public void U0(x40 listener) throws RemoteException {
        this.listener = listener;
    }

    /** Takes the AdListener; this stand-in never fails, so it is not called. */
    public void c1(sn adListener) throws RemoteException {
    }

    public void d4(ev options) throws RemoteException {
    }

    /** Delivers count blank ads one by one; g() is false while the last is delivered. */
    public void S1(jr request, int count) throws RemoteException {
        remaining = count;
        while (remaining > 0) {
            remaining--;
            listener.a.onNativeAdLoaded(new NativeAd());
        }
    }

    /** Whether ads of the current load are still to come. */
    public boolean g() throws RemoteException {
        return remaining > 0;
    }
}
