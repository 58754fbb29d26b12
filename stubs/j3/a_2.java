// Stand-in for the Google Mobile Ads SDK (not served by any registry): RewardedAd; a sets its FullScreenContentCallback (nothing shows it).
package j3;

import u2.k_2;

public class a_2 {
    public void a(k_2 callback) {
    }
}
