/*
 * Declares the reads and writes of the three single-row entitlement tables. Each getter is
 * LiveData of the first row, and each insert replaces any row with the same id, so writing an
 * entity with the default id 1 overwrites the stored value.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.GasTank
import app.entities.PurchaseState
import app.entities.Subscription

/** The entitlements: gas tank, premium subscription (gold status) and premium forever (remove ads). */
@Dao
interface GoldStatusDao {
    @Query("SELECT * FROM gas_tank LIMIT 1")
    fun getGasTank(): LiveData<GasTank>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gasTank: GasTank)

    @Query("SELECT * FROM gold_status LIMIT 1")
    fun getSubscription(): LiveData<Subscription>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(subscription: Subscription)

    @Query("SELECT * FROM remove_ads LIMIT 1")
    fun getPurchaseState(): LiveData<PurchaseState>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(purchaseState: PurchaseState)
}
