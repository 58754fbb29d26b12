/*
 * Declares the Room database holding SKU details, cached purchases and the GasTank, Subscription
 * and PurchaseState entities, with PurchaseSerializer converting column types. Callers get one
 * shared instance through getInstance and reach the tables through the three DAO accessors.
 */
package com.kotlin.trivialdrive.billingrepo.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.entities.GasTank
import app.entities.PurchaseState
import app.entities.StoredSkuDetails
import app.entities.Subscription
import app.purchase.PurchaseSerializer
import dao.GoldStatusDao
import dao.PurchaseDao
import dao.SkuDetailsDao

@Database(
    entities = [
        StoredSkuDetails::class,
        CachedPurchase::class,
        GasTank::class, Subscription::class, PurchaseState::class ],
    version = 2
)
@TypeConverters(PurchaseSerializer::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun purchaseDao(): PurchaseDao
    abstract fun skuDetailsDao(): SkuDetailsDao
    abstract fun goldStatusDao(): GoldStatusDao
    companion object {
        @Volatile
        private var instance: LocalBillingDb? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getInstance(context: Context): LocalBillingDb =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext,
                LocalBillingDb::class.java, "purchase_db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
