/*
 * Holds a BillingRepository and republishes its LiveData streams for observers: purchases,
 * subscriptions, purchase state and histories. Init gets the shared repository, starts its data
 * source connections, then reads the streams. onCleared ends the connection and cancels the local
 * coroutine scope. A purchase starts by rebuilding SkuDetails from the stored JSON.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.android.billingclient.api.SkuDetails

import app.repository.BillingRepository

import app.entities.GasTank
import app.entities.PurchaseState
import app.entities.StoredSkuDetails
import app.entities.Subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * ViewModel — владелец BillingRepository.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG = "BillingViewModel"
    /**
     * Main-thread scope with its own Job, so cancelling it in onCleared stops only coroutines
     * started in this scope.
     */
    private val viewModelScope = CoroutineScope(Job() + Dispatchers.Main)

    val repository: BillingRepository

    val purchases: LiveData<GasTank>
    val subscriptions: LiveData<Subscription>
    val purchaseState: LiveData<PurchaseState>
    val purchaseHistory: LiveData<List<StoredSkuDetails>>
    val subscriptionHistory: LiveData<List<StoredSkuDetails>>

    init {
        Log.d("ZDNPLX", "BillingViewModel init")
        repository = BillingRepository.getInstance(getApplication())
        repository.startDataSourceConnections()
        purchases = repository.purchases()
        subscriptions = repository.subscriptions
        purchaseState = repository.purchaseState
        purchaseHistory = repository.purchaseHistory
        subscriptionHistory = repository.subscriptionHistory
    }

    override fun onCleared() {
        Log.d(TAG, "onCleared")
        repository.endConnection()
        viewModelScope.coroutineContext.cancel()
    }

    fun launchBillingFlow(activity: Activity, purchase: StoredSkuDetails) {
        // originalJson must be non-null or this throws NullPointerException, and SkuDetails throws
        // JSONException if that JSON is malformed.
        repository.purchase(activity, SkuDetails(purchase.originalJson!!))
    }

}
