/*
 * Builds the Room open helper for the notice database and supplies its DAO. createOpenHelper wires
 * a RoomOpenHelper delegate at schema version 2 that creates or drops the four tables and records
 * the identity hash. It then hands the finished configuration to the factory held by the
 * DatabaseConfiguration. The invalidation tracker watches the same four tables. clearAllTables
 * empties them in one transaction, and getMessageDao lazily builds one NoticeDaoImpl per database
 * instance.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import unnamed.NoticeDao;
import unnamed.NoticeDaoImpl;

/**
 * The implementation Room's builder loads for TXIMNoticeDatabase (what Room's annotation processor
 * generates): schema version 2 with the tables message, box, user and campus, and the DAO.
 */
public class TXIMNoticeDatabase_Impl extends TXIMNoticeDatabase {

    /**
     * Volatile, so the unlocked null check in getMessageDao sees a fully built instance published
     * by another thread.
     */
    private volatile NoticeDao _noticeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 2 here and the hash string passed at the end must agree with the schema,
        // because RoomOpenHelper checks them against what the file stores when it opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // message and campus take explicit ids as primary keys, while box and user get
                // AUTOINCREMENT ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER, `senderId` INTEGER, `senderType` INTEGER, `campusId` INTEGER, `create_time` INTEGER, `readFlag` INTEGER, `templateId` INTEGER, `data` TEXT, `searchText` TEXT, `bizType` INTEGER, `bizKey` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `box` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `senderId` INTEGER, `senderType` INTEGER, `lastMsgId` INTEGER, `stickTime` INTEGER, `delFlag` INTEGER, `unReadNum` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `type` INTEGER, `user_name` TEXT, `avatar` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `campus` (`id` INTEGER, `campus_name` TEXT, `logo` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same hash string passed to RoomOpenHelper below, so a later open
                // finds it matching.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"txim-notice-2\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the four data tables; room_master_table is kept.
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `box`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `campus`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised and before the callbacks run,
                // so both see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
            }
        }, "txim-notice-2");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The names must match the created tables; observers are told only about writes to these
        // four.
        return new InvalidationTracker(this, "message", "box", "user", "campus");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `box`");
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `campus`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even when a delete fails. The checkpoint and VACUUM come after the
            // transaction ends because SQLite cannot VACUUM inside a transaction. VACUUM is
            // skipped while an outer transaction is still open on this connection.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NoticeDao getMessageDao() {
        // After the first call the field is read without taking the lock; the synchronized block
        // rechecks so only one instance is ever built.
        if (_noticeDao != null) {
            return _noticeDao;
        } else {
            synchronized (this) {
                if (_noticeDao == null) {
                    _noticeDao = new NoticeDaoImpl(this);
                }
                return _noticeDao;
            }
        }
    }
}
