// Stand-in for the Google Mobile Ads SDK (not served by any registry): app-open ad manager: N3 orientation, K0 load callback, H3 load.
package z3;

import android.os.RemoteException;
import w2.a_2;

public class tp {
    private fj callback;

    public void N3(io_2 orientation) throws RemoteException {
    }

    public void K0(fj callback) throws RemoteException {
        this.callback = callback;
    }

    public void H3(jr request) throws RemoteException {
        callback.a.b(new a_2());
    }
}
