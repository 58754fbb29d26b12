/*
 * Parses RSS text with an Android pull parser into Article objects. loadQuery walks the parser
 * events and opens an Article at each item start tag. It hands every other start tag inside that
 * item to readField, and adds the Article to the list at the item end tag. The result pairs the
 * list with a null status; when parsing throws, it pairs the items finished so far with an error
 * message.
 */
package app.articles

import android.util.Xml
import app.model.Article
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Turns the RSS text of the feed into articles, one per item.
 */
class ArticleRepository {

    fun loadQuery(query: String): FetchResult {
        val articles = mutableListOf<Any>()
        return try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(query))
            var article: Article? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    // Start tags outside an item find article null and are skipped, so the
                    // channel's own title, link or image never reach an article.
                    if (parser.name == "item") article = Article() else article?.let { readField(parser, it) }
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "item") {
                    article?.let { articles.add(it) }
                    // Clearing it stops tags that follow the item from writing into the finished
                    // article.
                    article = null
                }
            }
            FetchResult(articles, null)
        } catch (e: Exception) {
            FetchResult(articles, "The feed could not be read: ${e.message}")
        }
    }

    // Names are local (itunes:keywords is "keywords"). Categories are joined into one line; the
    // picture (itunes:image) and the audio (enclosure) come from attributes.
    private fun readField(parser: XmlPullParser, article: Article) {
        // Each category is appended to the ones before it: "News" and then "Kids" gives "News,
        // Kids".
        when (parser.name) {
            "guid" -> article.guid = parser.nextText().trim()
            "title" -> article.title = parser.nextText().trim()
            "link" -> article.link = parser.nextText().trim()
            "pubDate" -> article.pubDate = parser.nextText().trim()
            "category" -> article.categories = listOfNotNull(article.categories, parser.nextText().trim()).joinToString(", ")
            "keywords" -> article.tags = parser.nextText().trim()
            "image" -> article.image = parser.getAttributeValue(null, "href")
            "enclosure" -> article.audio = parser.getAttributeValue(null, "url")
        }
    }
}
