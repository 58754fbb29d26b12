package com.kotlin.trivialdrive.billingrepo.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import dao.EntitlementDao
import dao.PurchaseDao
import dao.SkuDao

/**
 * Bumping the version without a migration wipes all stored rows, because the builder falls back to
 * destructive migration.
 */
@Database(
    entities = [
        SkuDetails::class,
        PurchaseHistoryRecord::class,
        EntitlementStatus::class ],
    version = 2
)
@TypeConverters(TypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun purchaseDao(): PurchaseDao
    abstract fun skuDao(): SkuDao
    abstract fun entitlementDao(): EntitlementDao
    companion object {
        @Volatile
        private var instance: LocalBillingDb? = null
        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check inside the lock stops two threads from each building a database.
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
