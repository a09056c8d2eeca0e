/*
 * Maps TXIMUser entities to the TXIMUSER SQLite table through greenDAO's AbstractDao, keyed by the
 * local row id. bindValues writes an entity into a prepared statement, and the two readEntity
 * methods rebuild one from a cursor; both use the column order that createTable declares. upsert
 * looks up an existing row by userId and then inserts it, updates it or leaves it unchanged. The
 * static helpers rename, recreate, copy back and drop the table, so a schema change keeps the old
 * rows.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.AvatarUrlHelper;
import unnamed.DaoSession;

/**
 * DAO for table "TXIMUSER".
*/
public class TXIMUserDao extends AbstractDao<TXIMUser, Long> {

    public static final String TABLENAME = "TXIMUSER";

    /**
     * Properties of entity TXIMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column positions in createTable and the cursor offsets in
         * readEntity; Id is the only primary-key property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UserType = new Property(2, int.class, "userType", false, "USER_TYPE");
        public final static Property UserRole = new Property(3, int.class, "userRole", false, "USER_ROLE");
        public final static Property UserTypeName = new Property(4, String.class, "userTypeString", false, "USER_ROLE_NAME");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property AvatarUrl = new Property(6, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
    }


    public TXIMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TXIMUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 2: userType
                "\"USER_ROLE\" INTEGER NOT NULL ," + // 3: userRole
                "\"USER_ROLE_NAME\" TEXT," + // 4: userTypeName
                "\"NAME\" TEXT," + // 5: name
                "\"AVATAR_URL\" TEXT," + // 6: avatarUrl
                "\"MOBILE\" TEXT);"); // 7: mobile
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, TXIMUser entity) {
        // The statement is reused across rows, so old bindings are cleared first; any value left
        // unbound below is then written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns a new row id on insert, and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are one-based, so position n holds Property ordinal n-1; these three NOT
        // NULL columns are bound in every case.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getUserType());
        stmt.bindLong(4, entity.getUserRole());
 
        String userTypeName = entity.getUserTypeName();
        if (userTypeName != null) {
            stmt.bindString(5, userTypeName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            // The stored avatar is the result of resolveUrl, not the raw value held by the entity.
            stmt.bindString(7, AvatarUrlHelper.getInstance().resolveUrl(avatarUrl));
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TXIMUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Keeps one row per userId. A user that is not found is inserted; a found one takes the old
     * row id and is updated only when it differs from the stored copy.
     */
    public void upsert(TXIMUser IMUser) {
        if (IMUser == null) {
            return;
        }
        // findByUserId returns null for userId 0, so a user with userId 0 always takes the insert
        // path.
        TXIMUser old = findByUserId(IMUser.getUserId());
        // The avatar is resolved before the equals check below, so the new entity is compared with
        // its avatar already resolved.
        IMUser.setAvatarUrl(AvatarUrlHelper.getInstance().resolveUrl(IMUser.getAvatarUrl()));
        if (old == null) {
            insert(IMUser);
        } else {
            // Copying the old id makes update target the existing row rather than a new one.
            IMUser.setId(old.getId());
            if(!old.equals(IMUser)) {
                update(IMUser);
            }
        }
    }

    /**
     * Zero counts as no user and skips the query; otherwise limit(1) returns a single matching row
     * even if several share the userId.
     */
    public TXIMUser findByUserId(long userId) {
        if (userId == 0L) {
            return null;
        }
        List<TXIMUser> list = queryBuilder().where(Properties.UserId.eq(userId))
                .limit(1)
                .build()
                .list();
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public TXIMUser readEntity(Cursor cursor, int offset) {
        // Cursor columns offset+0 to offset+7 follow the createTable order. userId, userType and
        // userRole skip null checks because their columns are NOT NULL, and the two int values
        // pass through the check methods.
        TXIMUser entity = new TXIMUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            checkUserType(cursor.getInt(offset + 2)), // userType
            checkUserRole(cursor.getInt(offset + 3)), // userRole
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userTypeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // mobile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TXIMUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setUserType(checkUserType(cursor.getInt(offset + 2)));
        entity.setUserRole(checkUserRole(cursor.getInt(offset + 3)));
        entity.setUserTypeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(TXIMUser entity, long rowId) {
        // Writing the SQLite row id back to the entity lets later update or upsert calls reach the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    public static void renameToTmpTable(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "\"TXIMUSER\"" + " RENAME TO " + "\"_TMP_TXIMUSER\"");
    }

    public static void dropTmpTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"_TMP_TXIMUSER\"";
        db.execSQL(sql);
    }

    /** Recreates the table and copies the old rows back, with an empty role name. */
    public static void rebuildTable(SQLiteDatabase db, boolean fromTemp) {
        // Order matters: the rename must come first so the new table can take the TXIMUSER name,
        // and the copy must finish before the temporary table is dropped.
        renameToTmpTable(db);
        createTable(db, !fromTemp);
        // The eight selected values map to the new columns by position, not by name, so this list
        // must follow the createTable order.
        db.execSQL("INSERT INTO \"TXIMUSER\" SELECT " +
                        "_id, USER_ID, USER_TYPE, USER_ROLE, '', NAME, AVATAR_URL, MOBILE " +
                        "FROM _TMP_TXIMUSER");
        dropTmpTable(db, fromTemp);
    }

    // Does nothing.
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    }

    /**
     * Returns its input unchanged; readEntity routes every userRole and userType read through this
     * method and checkUserType.
     */
    public final int checkUserRole(int userRole) {
        return userRole;
    }

    public final int checkUserType(int userType) {
        return userType;
    }
}
