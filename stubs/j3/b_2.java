// Stand-in for the Google Mobile Ads SDK (not served by any registry): rewarded load callback: a failed, b loaded (a j3.a_2).
package j3;

import u2.l_2;

public abstract class b_2 {
    public abstract void a(l_2 error);

    public abstract void b(Object ad);
}
