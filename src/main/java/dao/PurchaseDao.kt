/*
 * Writes the cached purchase table: plain inserts of new rows, and a delete of every row.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.kotlin.trivialdrive.billingrepo.localdb.CachedPurchase

@Dao
interface PurchaseDao {
    @Insert
    fun insert(purchase: CachedPurchase)

    @Query("DELETE FROM purchase_table")
    fun deleteAll()
}
