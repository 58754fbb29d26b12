package com.kotlin.trivialdrive.billingrepo.localdb;

import android.content.Context;

import d1.g_2;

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

/**
 * Builds the SQLite open helper with a five-table schema, checks on open that the stored tables
 * still match it, and hands out one lazily created DAO of each kind.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
    public volatile SkuDetailsDao_Impl skuDetailsDao;

    public volatile PurchaseDao_Impl purchaseDao;

    public volatile GoldStatusDao_Impl goldStatusDao;

    @Override
    public final g1.c_2 f(d1.a_2 configuration) {
        d1.l_2 openHelper = new d1.l_2(configuration, new d1.l_2.a_2(1) {
            @Override
            public void a(g1.b_2 _supportDb) {
                // Creates every table; IF NOT EXISTS lets this run against a file that already
                // holds some of them without failing.
                final h1.a_2 _db = (h1.a_2) _supportDb;
                _db.i("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                _db.i("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.i("CREATE TABLE IF NOT EXISTS `gas_tank` (`level` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.i("CREATE TABLE IF NOT EXISTS `gold_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.i("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash in row 42 is the same literal as the first hash passed to the open
                // helper below; keep the two in step when the CREATE statements change.
                _db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89f20de0d6a4592c70512b23c5c6ec39')");
            }

            @Override
            public void b(g1.b_2 _supportDb) {
                final h1.a_2 _db = (h1.a_2) _supportDb;
                _db.i("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.i("DROP TABLE IF EXISTS `purchase_table`");
                _db.i("DROP TABLE IF EXISTS `gas_tank`");
                _db.i("DROP TABLE IF EXISTS `gold_status`");
                _db.i("DROP TABLE IF EXISTS `remove_ads`");
                if (LocalBillingDb_Impl.this.h != null) {
                    // Each entry in h is only checked for null here; a null entry throws
                    // NullPointerException.
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c() {
                if (LocalBillingDb_Impl.this.h != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(g1.b_2 _db) {
                // The database is stored in a first, so it is already set when i and the entries
                // in h run.
                LocalBillingDb_Impl.this.a = _db;
                LocalBillingDb_Impl.this.i(_db);
                if (LocalBillingDb_Impl.this.h != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(g1.b_2 _db) {
                f1.b_2.a(_db);
            }

            @Override
            public d1.l_2.b_2 g(g1.b_2 _db) {
                final HashMap<String, f1.c_2.a_2> _columnsAugmentedSkuDetails = new HashMap<String, f1.c_2.a_2>(7);
                // The third argument is true exactly for NOT NULL columns and the fourth is 1
                // exactly for the PRIMARY KEY column of the CREATE statements above; a column
                // changed there but not here fails this check.
                _columnsAugmentedSkuDetails.put("canPurchase", new f1.c_2.a_2("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new f1.c_2.a_2("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new f1.c_2.a_2("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new f1.c_2.a_2("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new f1.c_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new f1.c_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new f1.c_2.a_2("originalJson", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are declared, so both expected sets are empty; adding
                // one to a CREATE statement means adding it here too.
                final HashSet<f1.c_2.b_2> _foreignKeysAugmentedSkuDetails = new HashSet<f1.c_2.b_2>(0);
                final HashSet<f1.c_2.d_2> _indicesAugmentedSkuDetails = new HashSet<f1.c_2.d_2>(0);
                final f1.c_2 _infoAugmentedSkuDetails = new f1.c_2("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final f1.c_2 _existingAugmentedSkuDetails = f1.c_2.a(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new d1.l_2.b_2(false, "AugmentedSkuDetails(com.kotlin.trivialdrive.billingrepo.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, f1.c_2.a_2> _columnsPurchaseTable = new HashMap<String, f1.c_2.a_2>(2);
                _columnsPurchaseTable.put("data", new f1.c_2.a_2("data", "TEXT", true, 0, null, 1));
                // The column is declared NOT NULL and PRIMARY KEY AUTOINCREMENT in the CREATE
                // statement, so it is marked required with key position 1.
                _columnsPurchaseTable.put("id", new f1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<f1.c_2.b_2> _foreignKeysPurchaseTable = new HashSet<f1.c_2.b_2>(0);
                final HashSet<f1.c_2.d_2> _indicesPurchaseTable = new HashSet<f1.c_2.d_2>(0);
                final f1.c_2 _infoPurchaseTable = new f1.c_2("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final f1.c_2 _existingPurchaseTable = f1.c_2.a(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new d1.l_2.b_2(false, "purchase_table(com.kotlin.trivialdrive.billingrepo.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, f1.c_2.a_2> _columnsGasTank = new HashMap<String, f1.c_2.a_2>(2);
                _columnsGasTank.put("level", new f1.c_2.a_2("level", "INTEGER", true, 0, null, 1));
                _columnsGasTank.put("id", new f1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<f1.c_2.b_2> _foreignKeysGasTank = new HashSet<f1.c_2.b_2>(0);
                final HashSet<f1.c_2.d_2> _indicesGasTank = new HashSet<f1.c_2.d_2>(0);
                final f1.c_2 _infoGasTank = new f1.c_2("gas_tank", _columnsGasTank, _foreignKeysGasTank, _indicesGasTank);
                final f1.c_2 _existingGasTank = f1.c_2.a(_db, "gas_tank");
                if (! _infoGasTank.equals(_existingGasTank)) {
                    return new d1.l_2.b_2(false, "gas_tank(com.kotlin.trivialdrive.billingrepo.localdb.GasTank).\n"
                            + " Expected:\n" + _infoGasTank + "\n"
                            + " Found:\n" + _existingGasTank);
                }
                final HashMap<String, f1.c_2.a_2> _columnsGoldStatus = new HashMap<String, f1.c_2.a_2>(2);
                _columnsGoldStatus.put("entitled", new f1.c_2.a_2("entitled", "INTEGER", true, 0, null, 1));
                _columnsGoldStatus.put("id", new f1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<f1.c_2.b_2> _foreignKeysGoldStatus = new HashSet<f1.c_2.b_2>(0);
                final HashSet<f1.c_2.d_2> _indicesGoldStatus = new HashSet<f1.c_2.d_2>(0);
                final f1.c_2 _infoGoldStatus = new f1.c_2("gold_status", _columnsGoldStatus, _foreignKeysGoldStatus, _indicesGoldStatus);
                final f1.c_2 _existingGoldStatus = f1.c_2.a(_db, "gold_status");
                if (! _infoGoldStatus.equals(_existingGoldStatus)) {
                    return new d1.l_2.b_2(false, "gold_status(com.kotlin.trivialdrive.billingrepo.localdb.GoldStatus).\n"
                            + " Expected:\n" + _infoGoldStatus + "\n"
                            + " Found:\n" + _existingGoldStatus);
                }
                final HashMap<String, f1.c_2.a_2> _columnsRemoveAds = new HashMap<String, f1.c_2.a_2>(2);
                _columnsRemoveAds.put("entitled", new f1.c_2.a_2("entitled", "INTEGER", true, 0, null, 1));
                _columnsRemoveAds.put("id", new f1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<f1.c_2.b_2> _foreignKeysRemoveAds = new HashSet<f1.c_2.b_2>(0);
                final HashSet<f1.c_2.d_2> _indicesRemoveAds = new HashSet<f1.c_2.d_2>(0);
                final f1.c_2 _infoRemoveAds = new f1.c_2("remove_ads", _columnsRemoveAds, _foreignKeysRemoveAds, _indicesRemoveAds);
                final f1.c_2 _existingRemoveAds = f1.c_2.a(_db, "remove_ads");
                if (! _infoRemoveAds.equals(_existingRemoveAds)) {
                    return new d1.l_2.b_2(false, "remove_ads(com.kotlin.trivialdrive.billingrepo.localdb.RemoveAds).\n"
                            + " Expected:\n" + _infoRemoveAds + "\n"
                            + " Found:\n" + _existingRemoveAds);
                }
                return new d1.l_2.b_2(true, null);
            }
        }, "89f20de0d6a4592c70512b23c5c6ec39", "9491081be4120f6e7aeec247efd0c001");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // Fails fast when the configuration has no context, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g1.c_2.b_2 _sqliteConfig = new g1.c_2.b_2(_context, _name, openHelper, false);
        final g1.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final g_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g_2(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","gas_tank","gold_status","remove_ads");
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
     * the second check inside the lock stops a second instance from being made. All three getters
     * lock on this.
     */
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
