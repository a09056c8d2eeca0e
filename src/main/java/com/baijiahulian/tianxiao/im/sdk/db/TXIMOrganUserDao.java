/*
 * Reuses all of TXIMUserDao's mapping and lookups for a second table, replacing only the table
 * name, the Properties holder and table creation. The Properties here point at the very same
 * Property objects as TXIMUserDao's. Queries built from either class therefore use identical
 * column names and positions.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * The users of the school's own organisation (staff), kept apart from the other IM users in table
 * "TXIMORGANUSER" of the info database; same columns and lookups as TXIMUserDao.
 */
public class TXIMOrganUserDao extends TXIMUserDao {

    /**
     * Static fields are hidden, not overridden, so code inside TXIMUserDao that names TABLENAME
     * still sees the parent's value.
     */
    public static final String TABLENAME = "TXIMORGANUSER";

    /**
     * The same columns as TXIMUserDao's; greenDAO reads them from this class by name.
     */
    public static class Properties {
        public final static Property Id = TXIMUserDao.Properties.Id;
        public final static Property UserId = TXIMUserDao.Properties.UserId;
        public final static Property UserType = TXIMUserDao.Properties.UserType;
        public final static Property UserRole = TXIMUserDao.Properties.UserRole;
        public final static Property UserTypeName = TXIMUserDao.Properties.UserTypeName;
        public final static Property Name = TXIMUserDao.Properties.Name;
        public final static Property AvatarUrl = TXIMUserDao.Properties.AvatarUrl;
        public final static Property Mobile = TXIMUserDao.Properties.Mobile;
    }

    public TXIMOrganUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists; with true, an
        // existing table is left untouched, whatever its columns.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TXIMORGANUSER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"USER_TYPE\" INTEGER NOT NULL ," +
                "\"USER_ROLE\" INTEGER NOT NULL ," +
                "\"USER_ROLE_NAME\" TEXT," +
                "\"NAME\" TEXT," +
                "\"AVATAR_URL\" TEXT," +
                "\"MOBILE\" TEXT);");
    }
}
