/*
 * Runs repository.loadQuery on the IO dispatcher, then sets the view model's result after
 * returning to the caller's context.
 */
package app.articles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchStringCoroutine (
    private val repository: ArticleRepository,
    private val query: String,
    private val viewModel: StringViewModel)
{
    suspend fun fetchStringData() {
        val result = withContext(Dispatchers.IO) {
            repository.loadQuery(query)
        }
        viewModel.result.value = result
    }
}
