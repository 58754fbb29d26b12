/*
 * Wraps the Play Billing client and mirrors what it reports into the local Room database.
 * startDataSourceConnections connects. After a successful setup, the details of the two SKUs and
 * the owned purchases are fetched and written on an IO coroutine scope. The UI reads only the
 * LiveData fields, which Room refreshes after each write. purchase starts a purchase, and its
 * outcome comes back through onPurchasesUpdated, which re-reads all owned purchases. getInstance
 * gives one shared instance per process.
 */
package app.repository

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import app.entities.GasTank
import app.entities.PurchaseState
import app.entities.StoredSkuDetails
import app.entities.Subscription
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.kotlin.trivialdrive.billingrepo.localdb.CachedPurchase
import com.kotlin.trivialdrive.billingrepo.localdb.LocalBillingDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Connects to the store, keeps its products and the user's purchases in [LocalBillingDb] and
 * derives the premium entitlements from them; the UI only observes the database.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    private val localCacheBillingClient = LocalBillingDb.getInstance(application)
    /**
     * Every cache write is launched here on the IO dispatcher, because Room rejects blocking
     * database work on the main thread.
     */
    private val ioScope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Set only by startDataSourceConnections; endConnection, the queries and purchase throw if
     * they run before it.
     */
    private lateinit var playStoreBillingClient: BillingClient

    /**
     * Room emits null while a table has no row yet, even though the declared type is non-null, so
     * observers must allow null.
     */
    val subscriptions: LiveData<Subscription> = localCacheBillingClient.goldStatusDao().getSubscription()
    val purchaseState: LiveData<PurchaseState> = localCacheBillingClient.goldStatusDao().getPurchaseState()
    val purchaseHistory: LiveData<List<StoredSkuDetails>> =
        localCacheBillingClient.skuDetailsDao().getSkuDetails(BillingClient.SkuType.INAPP)
    val subscriptionHistory: LiveData<List<StoredSkuDetails>> =
        localCacheBillingClient.skuDetailsDao().getSkuDetails(BillingClient.SkuType.SUBS)

    fun purchases(): LiveData<GasTank> = localCacheBillingClient.goldStatusDao().getGasTank()

    /** Every view model calls this; an already connected client is kept. */
    fun startDataSourceConnections() {
        // A client that is not ready, including one whose service has disconnected, is replaced by
        // a newly built one.
        if (::playStoreBillingClient.isInitialized && playStoreBillingClient.isReady) return
        playStoreBillingClient = BillingClient.newBuilder(application).setListener(this).build()
        playStoreBillingClient.startConnection(this)
    }

    fun endConnection() {
        playStoreBillingClient.endConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d(LOG_TAG, "onBillingSetupFinished: ${billingResult.responseCode}")
            return
        }
        // The client may be queried only after a successful setup; a failed setup just logs and
        // leaves the cache as it was.
        querySkuDetails(BillingClient.SkuType.INAPP, PREMIUM_FOREVER_SKU)
        querySkuDetails(BillingClient.SkuType.SUBS, PREMIUM_SUBSCRIPTION_SKU)
        queryPurchases()
    }

    /**
     * Nothing reconnects here; the next startDataSourceConnections call builds a fresh client,
     * because isReady is then false.
     */
    override fun onBillingServiceDisconnected() {
        Log.d(LOG_TAG, "onBillingServiceDisconnected")
    }

    /** The store reports the list that changed; the cache is rebuilt from all owned purchases. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-OK code, such as a cancelled purchase flow, leaves the cache untouched.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchases()
        } else {
            Log.d(LOG_TAG, "onPurchasesUpdated: ${billingResult.responseCode}")
        }
    }

    private fun querySkuDetails(skuType: String, sku: String) {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(skuType).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                ioScope.launch {
                    // Each returned product is stored with canPurchase true, and the REPLACE
                    // insert keyed by SKU overwrites an earlier copy; a null list stores nothing.
                    skuDetailsList?.forEach {
                        localCacheBillingClient.skuDetailsDao().insert(StoredSkuDetails(
                            true, it.sku, it.type, it.price, it.title, it.description, it.originalJson))
                    }
                }
            }
        }
    }

    /** Caches the owned purchases and sets each premium entitlement to whether its SKU is owned. */
    private fun queryPurchases() {
        // These synchronous queries run on the calling thread before the coroutine starts; a null
        // purchases list counts as empty.
        val inApp = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList.orEmpty()
        val subs = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList.orEmpty()
        ioScope.launch {
            val purchaseDao = localCacheBillingClient.purchaseDao()
            // Deleting and re-inserting in one transaction keeps readers from seeing an empty
            // table in between, and a failure rolls back to the old set.
            localCacheBillingClient.runInTransaction(Runnable {
                purchaseDao.deleteAll()
                (inApp + subs).forEach { purchaseDao.insert(CachedPurchase(it)) }
            })
            val goldStatusDao = localCacheBillingClient.goldStatusDao()
            // Both rows take the default id 1, so each insert replaces the single row. For
            // example, an owned premium_forever with no subscription writes PurchaseState(true)
            // and Subscription(false).
            goldStatusDao.insert(PurchaseState(inApp.any { it.sku == PREMIUM_FOREVER_SKU }))
            goldStatusDao.insert(Subscription(subs.any { it.sku == PREMIUM_SUBSCRIPTION_SKU }))
        }
    }

    fun purchase(activity: Activity, skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // The outcome arrives in onPurchasesUpdated, because the client was built with this object
        // as its listener.
        playStoreBillingClient.launchBillingFlow(activity, params)
    }

    suspend fun updateGasTank(gasTank: GasTank) = withContext(Dispatchers.IO) {
        localCacheBillingClient.goldStatusDao().insert(gasTank)
    }

    companion object {
        private const val LOG_TAG = "BillingRepository"
        const val PREMIUM_FOREVER_SKU = "premium_forever"
        const val PREMIUM_SUBSCRIPTION_SKU = "premium_subscription"

        /**
         * Volatile makes an instance stored inside the lock visible to the unlocked first check in
         * getInstance.
         */
        @Volatile
        private var instance: BillingRepository? = null

        fun getInstance(application: Application): BillingRepository =
            instance ?: synchronized(this) {
                // The second check inside the lock means two threads that pass the first check
                // together still create only one repository.
                instance ?: BillingRepository(application).also { instance = it }
            }
    }
}
