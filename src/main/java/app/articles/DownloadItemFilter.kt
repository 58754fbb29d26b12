package app.articles

/**
 * Predicate matching only NativeAd items in a list of mixed item types.
 */
object DownloadItemFilter : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is com.google.android.gms.ads.nativead.NativeAd
}
