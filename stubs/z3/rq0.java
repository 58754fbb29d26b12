// Stand-in for the Google Mobile Ads SDK (not served by any registry): a receiver of an AdError.
package z3;

import u2.a_2;

public interface rq0 {
    void T(a_2 error);
}
