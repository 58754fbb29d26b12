package com.kotlin.trivialdrive.billingrepo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/** A purchase the store reported, stored as "json|signature" by PurchaseSerializer. */
@Entity(tableName = "purchase_table")
data class CachedPurchase(val data: Purchase) {
    /**
     * 0 means unset, so Room assigns a new id and every insert adds a row.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
