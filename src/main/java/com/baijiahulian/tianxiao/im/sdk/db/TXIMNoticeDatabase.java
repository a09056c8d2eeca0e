package com.baijiahulian.tianxiao.im.sdk.db;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.wcdb.database.SQLiteCipherSpec;

import unnamed.BaseAction;
import unnamed.CipherHelperFactory;
import unnamed.DatabaseWrapper;
import unnamed.NoticeDao;
import unnamed.RoomFactory;

/**
 * 消息通知数据库，加密
 */
public abstract class TXIMNoticeDatabase extends RoomDatabase {

    public abstract NoticeDao getMessageDao();

    /**
     * One database file per user, named "notice_db_" followed by userId. Each call builds a fresh
     * instance under the class lock.
     */
    public static TXIMNoticeDatabase getInstance(Context context, String userId) {
        synchronized (TXIMNoticeDatabase.class) {
            SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec();
            cipherSpec.b(4096);
            cipherSpec.a(64000);
            CipherHelperFactory factory = new CipherHelperFactory();
            // The same fixed passphrase bytes open every user's file, so it has to stay unchanged
            // for existing files to remain readable.
            factory.setPassphrase("PASSPHRASE_PLACEHOLDER".getBytes());
            factory.setCipherSpec(cipherSpec);
            factory.setWriteAheadLogging(true);
            factory.setAsyncCheckpoint(true);
            RoomDatabase.Builder databaseBuilder =
                    RoomFactory.databaseBuilder(context.getApplicationContext(), TXIMNoticeDatabase.class, "notice_db_" + userId);
            databaseBuilder.d(factory);
            databaseBuilder.c();
            databaseBuilder.a(MIGRATION_1_2);
            return (TXIMNoticeDatabase) databaseBuilder.b();
        }
    }

    /**
     * Adds the bizType and bizKey columns; existing rows get NULL in both.
     */
    public static final BaseAction MIGRATION_1_2 = new BaseAction(1, 2) {
        @Override
        public void execute(@NonNull DatabaseWrapper database) {
            database.execSQL("ALTER TABLE message ADD bizType INTEGER");
            database.execSQL("ALTER TABLE message ADD bizKey TEXT");
        }
    };
}
