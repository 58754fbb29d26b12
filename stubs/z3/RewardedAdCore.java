// Stand-in for the Google Mobile Ads SDK (not served by any registry): the loader behind f80.a.
package z3;

import android.os.RemoteException;
import j3.a_2;

public class RewardedAdCore {
    public void j5(jr request, g80 callback) throws RemoteException {
        callback.a.b(new a_2());
    }
}
