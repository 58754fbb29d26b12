package app.articles

/**
 * Predicate matching only h3.b_2 items in a list of mixed item types.
 */
object DownloadItemFilter : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is h3.b_2
}
