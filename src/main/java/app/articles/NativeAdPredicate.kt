/*
 * Tests whether a list entry is a NativeAd rather than an article.
 */
package app.articles

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdPredicate : (Any) -> Boolean {
    override fun invoke(x: Any) = x is NativeAd
}
