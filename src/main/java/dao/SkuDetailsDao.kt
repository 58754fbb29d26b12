/*
 * Stores product details keyed by SKU, replacing an existing row with the same SKU, and observes
 * the rows of one product type as a list.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.StoredSkuDetails

@Dao
interface SkuDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(skuDetails: StoredSkuDetails)

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = :skuType")
    fun getSkuDetails(skuType: String): LiveData<List<StoredSkuDetails>>
}
