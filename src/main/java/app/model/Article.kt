package app.model

/**
 * One item of the feed. Java code reads the properties as fields.
 */
class Article {
    @JvmField var guid: String? = null
    @JvmField var title: String? = null
    @JvmField var link: String? = null
    @JvmField var pubDate: String? = null
    @JvmField var categories: String? = null
    @JvmField var tags: String? = null
    /**
     * Set from the href attribute of itunes:image; stays null when an item has none.
     */
    @JvmField var image: String? = null
    @JvmField var audio: String? = null

    // The picture under the name the list reads it by.
    val imageUrl: String?
        get() = image
}
