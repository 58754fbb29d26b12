package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The single row telling whether premium forever (no ads) is owned. */
@Entity(tableName = "remove_ads")
data class PurchaseState(val entitled: Boolean, @PrimaryKey val id: Int = 1)
