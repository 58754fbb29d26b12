package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A product of the store kept in the billing cache; [originalJson] rebuilds its SkuDetails. */
@Entity(tableName = "AugmentedSkuDetails")
data class StoredSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)
