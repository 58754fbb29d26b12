/*
 * Implements PurchaseDao. insert turns a CachedPurchase into a row, storing the Purchase as text
 * produced by PurchaseSerializer. deleteAll empties the table through a shared prepared statement.
 * Each runs in its own transaction.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.purchase.PurchaseSerializer;

import com.kotlin.trivialdrive.billingrepo.localdb.CachedPurchase;

public final class PurchaseDao_Impl implements PurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CachedPurchase> __insertionAdapterOfCachedPurchase;

    /**
     * Turns the Purchase into the text stored in the data column.
     */
    private final PurchaseSerializer __purchaseSerializer = new PurchaseSerializer();

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedPurchase = new EntityInsertionAdapter<CachedPurchase>(__db) {
            @Override
            public String createQuery() {
                // nullif turns the default id 0 into NULL, so SQLite generates the id, while a
                // non-zero id is written as given. OR ABORT fails the insert if that id already
                // exists.
                return "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CachedPurchase value) {
                final String _tmp;
                _tmp = __purchaseSerializer.serializePurchase(value.getData());
                // A null serialization is stored as SQL NULL.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                stmt.bindLong(2, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM purchase_table";
                return _query;
            }
        };
    }

    @Override
    public void insert(final CachedPurchase purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCachedPurchase.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The prepared DELETE is borrowed from the shared statement and handed back in finally, so
        // the same statement is reused across calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The returned count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
