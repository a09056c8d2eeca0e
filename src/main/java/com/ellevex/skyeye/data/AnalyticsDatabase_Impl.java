/*
 * Implements the analytics database on top of Room's open helper: it defines the events and
 * authorizations tables, creates or drops them, and checks their layout after a migration.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, which calls the delegate's methods as the
 * file is created, opened or migrated. onOpen stores the open database and starts the invalidation
 * tracker watching both tables. clearAllTables empties both tables, and the two DAO getters build
 * their implementations lazily and share them under this object's lock.
 */
package com.ellevex.skyeye.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.AuthorizationDaoImpl;
import unnamed.AuthorizationDao;
import unnamed.EventDao;
import unnamed.EventDaoImpl;

public class AnalyticsDatabase_Impl extends AnalyticsDatabase {
    public volatile AuthorizationDao _authorizationDao;
    public volatile EventDao _eventDao;

    @Override // android.arch.persistence.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Lists the tables the tracker watches for changes, which are the two created in
        // createAllTables.
        return new InvalidationTracker(this, "events", "authorizations");
    }

    @Override // android.arch.persistence.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first hash passed after the delegate is the same string written to
        // room_master_table below, and RoomOpenHelper compares the stored value with it when the
        // database opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Events get an auto-assigned integer id, and eventAttribute is the only column
                // allowed to be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventKey` TEXT NOT NULL, `eventAttribute` TEXT, `eventTime` INTEGER NOT NULL, `eventTerminal` TEXT NOT NULL, `userProfile` TEXT NOT NULL)");
                // Authorizations are keyed by a text id, so each id holds at most one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `authorizations` (`id` TEXT NOT NULL, `auth` TEXT NOT NULL, `refreshTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id, so running creation
                // again overwrites the stored hash instead of adding a row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"eba94435e29b261becdcb85e6dd18459\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two data tables are dropped, and room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                _db.execSQL("DROP TABLE IF EXISTS `authorizations`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks can be null, and then no callbacks run.
                if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
                    int _size = AnalyticsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker is set up and before
                // the callbacks run, so both see it in place.
                AnalyticsDatabase_Impl.this.mDatabase = _db;
                AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
                    int _size = AnalyticsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column gives its name, its type, whether it is NOT NULL and its primary key
                // position, which is 1 for id and 0 for columns outside the key. These must mirror
                // the CREATE TABLE statement above.
                HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<>(6);
                _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEvents.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 0));
                _columnsEvents.put("eventAttribute", new TableInfo.Column("eventAttribute", "TEXT", false, 0));
                _columnsEvents.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0));
                _columnsEvents.put("eventTerminal", new TableInfo.Column("eventTerminal", "TEXT", true, 0));
                _columnsEvents.put("userProfile", new TableInfo.Column("userProfile", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEvents = new HashSet<>(0);
                TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                TableInfo _existingEvents = TableInfo.read(_db, "events");
                // If the expected layout differs from the one read from the file, this throws and
                // prints both, so a migration that leaves a wrong schema fails at open time.
                if (!_infoEvents.equals(_existingEvents)) {
                    throw new IllegalStateException("Migration didn't properly handle events(com.ellevex.skyeye.model.Event).\n Expected:\n" + _infoEvents + "\n Found:\n" + _existingEvents);
                }
                // The same check for authorizations: three columns, a text id as the sole primary
                // key, and no foreign keys or indices.
                HashMap<String, TableInfo.Column> _columnsAuthorizations = new HashMap<>(3);
                _columnsAuthorizations.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsAuthorizations.put("auth", new TableInfo.Column("auth", "TEXT", true, 0));
                _columnsAuthorizations.put("refreshTime", new TableInfo.Column("refreshTime", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysAuthorizations = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAuthorizations = new HashSet<>(0);
                TableInfo _infoAuthorizations = new TableInfo("authorizations", _columnsAuthorizations, _foreignKeysAuthorizations, _indicesAuthorizations);
                TableInfo _existingAuthorizations = TableInfo.read(_db, "authorizations");
                if (!_infoAuthorizations.equals(_existingAuthorizations)) {
                    throw new IllegalStateException("Migration didn't properly handle authorizations(com.ellevex.skyeye.model.Authorization).\n Expected:\n" + _infoAuthorizations + "\n Found:\n" + _existingAuthorizations);
                }
            }
        }, "eba94435e29b261becdcb85e6dd18459", "ada99fcee3aeee8e6833b7ff9d86ba3e");
        // The helper is built for the configured file name with the RoomOpenHelper above as its
        // callback, so creation, opening and migration all pass through the delegate.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // android.arch.persistence.room.RoomDatabase
    public void clearAllTables() {
        // Refuses to run on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // delete throws, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            _db.execSQL("DELETE FROM `authorizations`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failure. The checkpoint copies the write-ahead log back
            // into the main file, and VACUUM runs only outside any enclosing transaction because
            // SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.ellevex.skyeye.data.AnalyticsDatabase
    public EventDao eventDao() {
        EventDao eventDao;
        // The fast path reads the volatile field without locking. The check is repeated inside the
        // lock so that concurrent first calls create only one EventDaoImpl.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new EventDaoImpl(this);
            }
            eventDao = this._eventDao;
        }
        return eventDao;
    }

    @Override // com.ellevex.skyeye.data.AnalyticsDatabase
    public AuthorizationDao authorizationDao() {
        AuthorizationDao authorizationRepository;
        // Uses the same lazy, locked creation as eventDao under the same lock, so this method
        // builds at most one AuthorizationDaoImpl.
        if (this._authorizationDao != null) {
            return this._authorizationDao;
        }
        synchronized (this) {
            if (this._authorizationDao == null) {
                this._authorizationDao = new AuthorizationDaoImpl(this);
            }
            authorizationRepository = this._authorizationDao;
        }
        return authorizationRepository;
    }
}
