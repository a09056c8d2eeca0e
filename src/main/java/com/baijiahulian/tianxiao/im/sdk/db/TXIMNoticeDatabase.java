/*
 * Opens an encrypted Room database of notices, one file per user named "notice_db_" followed by
 * the user id, through the WCDB helper factory with a passphrase and cipher settings. getInstance
 * builds a new database object on every call, so callers wanting one shared instance must keep the
 * result. Notices are reached through getMessageDao, and MIGRATION_1_2 takes the schema from
 * version 1 to 2.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.wcdb.database.SQLiteCipherSpec;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import unnamed.NoticeDao;

/**
 * 消息通知数据库，加密
 */
public abstract class TXIMNoticeDatabase extends RoomDatabase {

    public abstract NoticeDao getMessageDao();

    public static TXIMNoticeDatabase getInstance(Context context, String userId) {
        synchronized (TXIMNoticeDatabase.class) {
            SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec();
            // The page size and KDF iteration count must match the values used when the file was
            // created, or an existing database cannot be opened.
            cipherSpec.setPageSize(4096);
            cipherSpec.setKDFIteration(64000);
            WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory();
            factory.passphrase("PASSPHRASE_PLACEHOLDER".getBytes());
            factory.cipherSpec(cipherSpec);
            factory.writeAheadLoggingEnabled(true);
            factory.asyncCheckpointEnabled(true);
            RoomDatabase.Builder databaseBuilder =
                    Room.databaseBuilder(context.getApplicationContext(), TXIMNoticeDatabase.class, "notice_db_" + userId);
            databaseBuilder.openHelperFactory(factory);
            // Lets Room queries run on the main thread without Room throwing.
            databaseBuilder.allowMainThreadQueries();
            databaseBuilder.addMigrations(MIGRATION_1_2);
            return (TXIMNoticeDatabase) databaseBuilder.build();
        }
    }

    /**
     * Adds nullable bizType and bizKey columns to the message table, and existing rows get NULL.
     * getInstance registers this migration, so a version 1 file can open at version 2.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE message ADD bizType INTEGER");
            database.execSQL("ALTER TABLE message ADD bizKey TEXT");
        }
    };
}
