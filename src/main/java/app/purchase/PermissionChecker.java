/*
 * Checks whether the running app holds a permission, taking app-ops into account, and also carries
 * a few callbacks: one that calls each listener in a list with a dialog, an order-independent hash
 * for sets, a codec score and a listener event. checkOpPermission returns 0 when granted and -1
 * when the runtime permission is denied or no package exists for the uid. It returns -2 when the
 * app-op is noted in a mode other than allowed.
 */
package app.purchase;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.internal.ads.ListenerEvent;
import com.google.android.gms.internal.ads.MediaCodecInfo;
import com.google.android.gms.internal.ads.ScoreProvider;
import com.google.android.gms.internal.ads.Util;
import com.google.android.gms.internal.ads.d51;
import com.google.android.gms.internal.ads.hq0;
import com.google.android.gms.internal.ads.il0;
import com.google.android.gms.internal.ads.xv0;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker implements ListenerEvent, ScoreProvider {
    public static final PermissionChecker INSTANCE = new PermissionChecker();
    public static final xv0 FILTER = new xv0(1);
    public static final d51 LOCK = new d51();
    public static final il0 CONFIG = new il0(1);
    public static final PermissionChecker CODEC_SELECTOR = new PermissionChecker();

    public static int checkOpPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // The plain permission check comes first, and a permission with no associated app-op is
        // granted on that check alone.
        int permissionResult = context.checkPermission(str, myPid, myUid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        String op = AppOpsManager.permissionToOp(str);
        if (op == null) {
            return 0;
        }
        // Without a package name, the first package registered for this uid is used, and a uid
        // with no packages counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // Only an allowed app-op mode grants; any other mode maps to -2.
        if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) == AppOpsManager.MODE_ALLOWED) {
            return 0;
        }
        return -2;
    }

    public static final void dispatchToAll(List list, MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(list, "$this$invokeAll");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Listeners run in list order. An element that is not a Function1 throws
        // ClassCastException and the rest are not called.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(dialog);
        }
    }

    public static int hashCodeOfSet(Set<? extends Object> set) {
        int hash = 0;
        // Null elements add nothing and the sum wraps on overflow, so iteration order does not
        // matter. For example, {"a", "b"} gives 97 + 98 = 195.
        for (Object obj : set) {
            if (obj != null) {
                hash += obj.hashCode();
            }
        }
        return hash;
    }

    @Override
    public int getScore(Object obj) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        String name = codecInfo.name;
        // Names with either prefix score 1. The named MTK decoder scores -1, but only below SDK
        // 26. Every other codec scores 0.
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public void invoke(Object obj) {
        ((hq0) obj).i();
    }
}
