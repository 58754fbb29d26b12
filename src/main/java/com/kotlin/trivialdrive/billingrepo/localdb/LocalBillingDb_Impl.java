/*
 * Room database implementation for five tables: AugmentedSkuDetails, purchase_table, gas_tank,
 * gold_status and remove_ads. createOpenHelper wraps a schema delegate in a RoomOpenHelper, and
 * the SQLite helper made by the configured factory calls that delegate back to create, drop, open,
 * migrate and validate the tables. Validation compares a hand-built description of each table with
 * the shape read from disk. The base class's mDatabase and mCallbacks are shared state that onOpen
 * sets and reads. clearAllTables empties all five tables in one transaction. Accessors are
 * declared for only three DAOs, and each is created lazily once and then reused.
 */
package com.kotlin.trivialdrive.billingrepo.localdb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.GoldStatusDao;
import dao.GoldStatusDao_Impl;
import dao.PurchaseDao;
import dao.PurchaseDao_Impl;
import dao.SkuDetailsDao;
import dao.SkuDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * volatile lets a DAO assigned under the lock in its accessor be seen by the lock-free first
     * null check on other threads.
     */
    public volatile SkuDetailsDao_Impl skuDetailsDao;

    public volatile PurchaseDao_Impl purchaseDao;

    public volatile GoldStatusDao_Impl goldStatusDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. Changing any table here means changing this version together with
        // createAllTables, onValidateSchema and both hash strings passed after the delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sku is the only primary key, so inserting a second row with the same sku
                // conflicts instead of adding a duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // Rows are keyed by a generated id, so two purchases with identical data text are
                // stored as two separate rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // gas_tank, gold_status and remove_ads each hold one integer value keyed by an
                // explicit, non-autoincrement id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gas_tank` (`level` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gold_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42, which holds the identity
                // hash that matches the first hash string given to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89f20de0d6a4592c70512b23c5c6ec39')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                _db.execSQL("DROP TABLE IF EXISTS `gas_tank`");
                _db.execSQL("DROP TABLE IF EXISTS `gold_status`");
                _db.execSQL("DROP TABLE IF EXISTS `remove_ads`");
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    // Each entry in mCallbacks is only checked for null here; a null entry throws
                    // NullPointerException.
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored in mDatabase first, so it is already set when the tracker
                // and the entries in mCallbacks run.
                LocalBillingDb_Impl.this.mDatabase = _db;
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(_db);
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
                // Column arguments are name, type, notNull, primary key position, default and
                // origin. canPurchase is NOT NULL and not part of the key, so its key position is
                // 0.
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                // Key position 1 marks sku as the first and only primary key column, matching
                // PRIMARY KEY(`sku`) in createAllTables.
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                // The remaining text columns are nullable because their CREATE statement gives
                // them no NOT NULL.
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAugmentedSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAugmentedSkuDetails = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.kotlin.trivialdrive.billingrepo.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                // id is notNull with key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
                // NOT NULL.
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.kotlin.trivialdrive.billingrepo.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, TableInfo.Column> _columnsGasTank = new HashMap<String, TableInfo.Column>(2);
                _columnsGasTank.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsGasTank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGasTank = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGasTank = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGasTank = new TableInfo("gas_tank", _columnsGasTank, _foreignKeysGasTank, _indicesGasTank);
                final TableInfo _existingGasTank = TableInfo.read(_db, "gas_tank");
                if (! _infoGasTank.equals(_existingGasTank)) {
                    return new RoomOpenHelper.ValidationResult(false, "gas_tank(com.kotlin.trivialdrive.billingrepo.localdb.GasTank).\n"
                            + " Expected:\n" + _infoGasTank + "\n"
                            + " Found:\n" + _existingGasTank);
                }
                final HashMap<String, TableInfo.Column> _columnsGoldStatus = new HashMap<String, TableInfo.Column>(2);
                _columnsGoldStatus.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
                _columnsGoldStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGoldStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGoldStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGoldStatus = new TableInfo("gold_status", _columnsGoldStatus, _foreignKeysGoldStatus, _indicesGoldStatus);
                final TableInfo _existingGoldStatus = TableInfo.read(_db, "gold_status");
                if (! _infoGoldStatus.equals(_existingGoldStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "gold_status(com.kotlin.trivialdrive.billingrepo.localdb.GoldStatus).\n"
                            + " Expected:\n" + _infoGoldStatus + "\n"
                            + " Found:\n" + _existingGoldStatus);
                }
                final HashMap<String, TableInfo.Column> _columnsRemoveAds = new HashMap<String, TableInfo.Column>(2);
                _columnsRemoveAds.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
                _columnsRemoveAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRemoveAds = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRemoveAds = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRemoveAds = new TableInfo("remove_ads", _columnsRemoveAds, _foreignKeysRemoveAds, _indicesRemoveAds);
                final TableInfo _existingRemoveAds = TableInfo.read(_db, "remove_ads");
                if (! _infoRemoveAds.equals(_existingRemoveAds)) {
                    return new RoomOpenHelper.ValidationResult(false, "remove_ads(com.kotlin.trivialdrive.billingrepo.localdb.RemoveAds).\n"
                            + " Expected:\n" + _infoRemoveAds + "\n"
                            + " Found:\n" + _existingRemoveAds);
                }
                // A true result with a null message lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "89f20de0d6a4592c70512b23c5c6ec39", "9491081be4120f6e7aeec247efd0c001");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // This throws before any helper is built when the configuration has no context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
        // The configured factory picks the concrete SQLite helper. openHelper is passed to it as
        // the callback, which is how the delegate methods above get called.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The maps are empty because this schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The five names listed here are the tables whose changes the tracker can report to
        // observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","gas_tank","gold_status","remove_ads");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls made on the main thread before any database work begins.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction. If any delete throws,
            // setTransactionSuccessful is never reached and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `gas_tank`");
            _db.execSQL("DELETE FROM `gold_status`");
            _db.execSQL("DELETE FROM `remove_ads`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs whether or not the deletes succeeded, so the checkpoint and
            // VACUUM steps are tried in both cases.
            super.endTransaction();
            // The query is only wanted for its side effect of a full WAL checkpoint, so its cursor
            // is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final SkuDetailsDao skuDetailsDao() {
        if (this.skuDetailsDao != null) {
            return this.skuDetailsDao;
        } else {
            synchronized(this) {
                if(this.skuDetailsDao == null) {
                    this.skuDetailsDao = new SkuDetailsDao_Impl(this);
                }
                return this.skuDetailsDao;
            }
        }
    }

    @Override
    public final PurchaseDao purchaseDao() {
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        } else {
            synchronized(this) {
                if(this.purchaseDao == null) {
                    this.purchaseDao = new PurchaseDao_Impl(this);
                }
                return this.purchaseDao;
            }
        }
    }

    @Override
    public final GoldStatusDao goldStatusDao() {
        if (this.goldStatusDao != null) {
            return this.goldStatusDao;
        } else {
            synchronized(this) {
                if(this.goldStatusDao == null) {
                    this.goldStatusDao = new GoldStatusDao_Impl(this);
                }
                return this.goldStatusDao;
            }
        }
    }
}
