/*
 * Holds the feed text and the parsed FetchResult as LiveData. articles and status are mapped from
 * result, so they change only when FetchStringCoroutine sets result.
 */
package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class StringViewModel : ViewModel(){
    val stringData = MutableLiveData<String>()
    val result = MutableLiveData<FetchResult>()
    val articles: LiveData<MutableList<Any>> = Transformations.map(result) { it.articles }
    val status: LiveData<String?> = Transformations.map(result) { it.status }
    private val lock by lazy { Mutex() }

    // Parses the feed text off the main thread; the result reaches articles and status.
    fun loadString(rss: String) {
        stringData.value = rss
        // viewModelScope runs on the main thread, which setting result.value needs, and it cancels
        // the fetch when the view model is cleared. Each call launches a separate fetch.
        viewModelScope.launch { FetchStringCoroutine(ArticleRepository(), rss, this@StringViewModel).fetchStringData() }
    }
}
