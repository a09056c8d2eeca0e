/*
 * greenDAO master for the IM info database. It registers the user and organisation-user DAOs and
 * opens sessions over them. Its nested ImOpenHelper creates the schema or upgrades it to this
 * version.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMOrganUserDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUserDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the IM info database ("tx-im-info-db"), which holds the users and the organisation's
 * users; TxImDaoMaster is its counterpart for messages and conversations.
 */
public class ImDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to ImOpenHelper. Raising it makes SQLiteOpenHelper call
     * onUpgrade on databases with a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * The flag goes unchanged to each DAO's createTable.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TXIMUserDao.createTable(db, ifNotExists);
        TXIMOrganUserDao.createTable(db, ifNotExists);
    }

    public ImDaoMaster(SQLiteDatabase db) {
        // Both DAO classes must be registered here, or newSession has no config for them.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TXIMUserDao.class);
        registerDaoClass(TXIMOrganUserDao.class);
    }

    public DaoSession newSession() {
        // The default session uses the Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class ImOpenHelper extends SQLiteOpenHelper {
        public ImOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False, because onCreate only runs on a new database, where no table can exist yet.
            createAllTables(db, false);
        }

        /**
         * Version 1 had no role name column: the users table is rebuilt with it, and the
         * organisation table is added.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Runs for every older version, not only version 1.
            TXIMUserDao.rebuildTable(db, true);
            // True makes the table be created only if it does not exist yet.
            TXIMOrganUserDao.createTable(db, true);
        }
    }
}
