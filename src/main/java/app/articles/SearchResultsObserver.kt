package app.articles

import androidx.lifecycle.Observer
import app.model.Article
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Shows the articles whose title, categories or tags hold the query, ignoring case; an empty or
 * null query shows them all.
 */
class SearchResultsObserver(private val activity: MainBaseActivity, private val query: String?) : Observer<MutableList<Any>> {
    override fun onChanged(articles: MutableList<Any>) {
        val text = query ?: ""
        // Items that are not articles are dropped, and null fields never match; "kids" finds the
        // title "Kids Tales".
        val found = articles.filter { item ->
            item is Article && (text.isEmpty() || listOf(item.title, item.categories, item.tags).any { it?.contains(text, true) == true })
        }
        // Each change builds a new adapter that replaces the list.
        activity.adapter = ArticleAdapter(found.toMutableList(), activity)
        activity.recycler_view.adapter = activity.adapter
    }
}
