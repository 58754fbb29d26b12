package app.articles

/**
 * What one parse of the feed gives: the articles read, and a message when the feed could not be
 * read (null otherwise).
 */
class FetchResult(val articles: MutableList<Any>, val status: String?)
