package app.articles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StringViewModel : ViewModel(){
    val stringData = MutableLiveData<String>()
    val result = MutableLiveData<FetchResult>()
    /**
     * Created only on first access; nothing in this class reads it.
     */
    private val lock by lazy { y6.u_2() }
}
