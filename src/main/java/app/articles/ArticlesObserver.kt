package app.articles

import androidx.lifecycle.Observer

/**
 * Fills the list with every article of the feed, then places the loaded native ads in it.
 */
class ArticlesObserver(private val activity: MainBaseActivity) : Observer<MutableList<Any>> {
    override fun onChanged(articles: MutableList<Any>) {
        SearchResultsObserver(activity, null).onChanged(articles)
        // Ads go in after the adapter is replaced, so they land in the new list.
        activity.insertAdsInListItems()
    }
}
