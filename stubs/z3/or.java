// Stand-in for the Google Mobile Ads SDK (not served by any registry): the shared ads settings: b lock, f request configuration, c settings service (none here).
package z3;

import u2.RequestConfiguration;

public class or {
    private static final or INSTANCE = new or();
    public final Object b = new Object();
    public RequestConfiguration f;
    public Object c;

    public static or b() {
        return INSTANCE;
    }
}
