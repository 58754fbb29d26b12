/*
 * Implements GoldStatusDao on a RoomDatabase for the single-row tables gas_tank, gold_status and
 * remove_ads. Each insert binds its entity into a prepared INSERT OR REPLACE statement inside its
 * own transaction. Each getter wraps a SELECT of the first row in LiveData from the invalidation
 * tracker, which re-runs the query whenever that table changes. Booleans are kept as 0 or 1
 * integers and converted back on read, and an empty table yields null.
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

import app.entities.GasTank;
import app.entities.PurchaseState;
import app.entities.Subscription;

import java.util.concurrent.Callable;

public final class GoldStatusDao_Impl implements GoldStatusDao {
    /**
     * The database that owns the transactions, the statement pool and the invalidation tracker
     * used by every method.
     */
    private final RoomDatabase __db;

    /**
     * One insertion adapter per entity: it prepares the statement from createQuery and binds each
     * value passed to insert.
     */
    private final EntityInsertionAdapter<GasTank> __insertionAdapterOfGasTank;

    private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

    private final EntityInsertionAdapter<PurchaseState> __insertionAdapterOfPurchaseState;

    public GoldStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGasTank = new EntityInsertionAdapter<GasTank>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets the id primary key decide: a row with the same id is deleted and
                // the new one written, so the table keeps one row per id.
                return "INSERT OR REPLACE INTO `gas_tank` (`level`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GasTank value) {
                // Bind positions are one-based and follow the column list: level goes to the first
                // placeholder and id to the second.
                stmt.bindLong(1, value.getLevel());
                stmt.bindLong(2, value.getId());
            }
        };
        this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `gold_status` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Subscription value) {
                final int _tmp;
                // SQLite has no boolean type, so entitled is stored as 1 for true and 0 for false.
                _tmp = value.getEntitled() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                stmt.bindLong(2, value.getId());
            }
        };
        this.__insertionAdapterOfPurchaseState = new EntityInsertionAdapter<PurchaseState>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `remove_ads` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseState value) {
                final int _tmp;
                _tmp = value.getEntitled() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                stmt.bindLong(2, value.getId());
            }
        };
    }

    @Override
    public void insert(final GasTank gasTank) {
        // Throws when the caller is inside a suspending Room transaction; this blocking insert
        // must run outside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGasTank.insert(gasTank);
            // Only a marked transaction commits. If insert throws, this line is skipped and
            // endTransaction rolls the write back. Inside an outer transaction, the write joins
            // that transaction instead.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final Subscription subscription) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubscription.insert(subscription);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final PurchaseState purchaseState) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseState.insert(purchaseState);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<GasTank> getGasTank() {
        final String _sql = "SELECT * FROM gas_tank LIMIT 1";
        // The query takes zero bind arguments; the pooled statement is reused on each re-run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker re-runs call on a background thread whenever gas_tank is written while the
        // LiveData is observed; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"gas_tank"}, false, new Callable<GasTank>() {
            @Override
            public GasTank call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looks up the column by name and throws if the table lacks it, so the schema
                    // must match the entity.
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final GasTank _result;
                    // An empty table has no first row, so null is emitted; before the first
                    // insert, observers receive null despite the declared type.
                    if(_cursor.moveToFirst()) {
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new GasTank(_tmpLevel,_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on success and on error alike.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when the callable is collected, because
                // every re-run of the query needs it.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Subscription> getSubscription() {
        final String _sql = "SELECT * FROM gold_status LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observes gold_status the same way; writes to the other two tables do not re-run it.
        return __db.getInvalidationTracker().createLiveData(new String[]{"gold_status"}, false, new Callable<Subscription>() {
            @Override
            public Subscription call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final Subscription _result;
                    if(_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEntitled);
                        // Any non-zero value reads as true: a stored 1 gives entitled true, and 0
                        // gives false.
                        _tmpEntitled = _tmp != 0;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new Subscription(_tmpEntitled,_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<PurchaseState> getPurchaseState() {
        final String _sql = "SELECT * FROM remove_ads LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same pattern for remove_ads, read into PurchaseState.
        return __db.getInvalidationTracker().createLiveData(new String[]{"remove_ads"}, false, new Callable<PurchaseState>() {
            @Override
            public PurchaseState call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final PurchaseState _result;
                    if(_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEntitled);
                        _tmpEntitled = _tmp != 0;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new PurchaseState(_tmpEntitled,_tmpId);
                    } else {
                        // No row yet gives null, which PurchaseStateObserver treats as keeping the
                        // saved status.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
