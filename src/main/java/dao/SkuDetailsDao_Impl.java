/*
 * Implements SkuDetailsDao. insert writes one StoredSkuDetails as a row keyed by its SKU,
 * replacing an older row. getSkuDetails returns LiveData of every row of one product type,
 * refreshed whenever the table changes. Nullable text fields map to SQL NULL and back, and
 * canPurchase is kept as 0 or 1.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.StoredSkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkuDetailsDao_Impl implements SkuDetailsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StoredSkuDetails> __insertionAdapterOfStoredSkuDetails;

    public SkuDetailsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStoredSkuDetails = new EntityInsertionAdapter<StoredSkuDetails>(__db) {
            @Override
            public String createQuery() {
                // With sku as the primary key, OR REPLACE keeps one row per product: writing the
                // same SKU again overwrites its price, title and the other columns.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoredSkuDetails value) {
                final int _tmp;
                // Stored as 1 for true and 0 for false; read back as true for any non-zero value.
                _tmp = value.getCanPurchase() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                bindText(stmt, 2, value.getSku());
                bindText(stmt, 3, value.getType());
                bindText(stmt, 4, value.getPrice());
                bindText(stmt, 5, value.getTitle());
                bindText(stmt, 6, value.getDescription());
                bindText(stmt, 7, value.getOriginalJson());
            }
        };
    }

    /**
     * Binds SQL NULL for a null value and the text otherwise, for each of the nullable text
     * columns.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(final StoredSkuDetails skuDetails) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoredSkuDetails.insert(skuDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<StoredSkuDetails>> getSkuDetails(final String skuType) {
        final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE type = ?";
        // One bind argument, for the type filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type binds NULL, and type = NULL is never true in SQL, so the list would be
        // empty.
        if (skuType == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The type is bound once here, so the returned LiveData filters by it for its whole
            // life.
            _statement.bindString(_argIndex, skuType);
        }
        // Re-runs call whenever AugmentedSkuDetails is written while observed, for example after
        // each insert from BillingRepository.querySkuDetails.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<StoredSkuDetails>>() {
            @Override
            public List<StoredSkuDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    // Sized to the row count; an empty result is an empty list, never null.
                    final List<StoredSkuDetails> _result = new ArrayList<StoredSkuDetails>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final StoredSkuDetails _item;
                        final boolean _tmpCanPurchase;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
                        _tmpCanPurchase = _tmp != 0;
                        // Arguments follow the StoredSkuDetails constructor order (canPurchase,
                        // sku, type, price, title, description, originalJson), and NULL columns
                        // read as null strings.
                        _item = new StoredSkuDetails(_tmpCanPurchase, _cursor.getString(_cursorIndexOfSku), _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfPrice), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfOriginalJson));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, since each re-run reuses the bound
                // statement.
                _statement.release();
            }
        });
    }
}
