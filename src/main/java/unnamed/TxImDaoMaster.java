/*
 * Sets up the schema and sessions for the conversation and message DAOs at schema version 30. The
 * constructor registers both DAO classes, and each new session shares the resulting config map and
 * database. DatabaseOpenHelper creates both tables for a new database and, on upgrade, runs the
 * steps that match the old version.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessageDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class TxImDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 30;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TXIMConversationDao.createTable(db, ifNotExists);
        TXIMMessageDao.createTable(db, ifNotExists);
    }

    public static void dropTablesForV10Upgrade(SQLiteDatabase db, boolean ifExists) {
        TXIMConversationDao.dropTable(db, ifExists);
        TXIMMessageDao.dropTable(db, ifExists);
    }

    public static void dropTablesForV20Upgrade(SQLiteDatabase db, boolean ifExists) {
        TXIMConversationDao.migrate(db, ifExists);
        TXIMMessageDao.upgradeTable(db, ifExists);
    }

    public TxImDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        this.registerDaoClass(TXIMConversationDao.class);
        this.registerDaoClass(TXIMMessageDao.class);
    }

    /**
     * Uses session identity scope by default; the overload below lets callers choose another
     * scope.
     */
    public MessageDaoSession newSession() {
        return new MessageDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public MessageDaoSession newSession(IdentityScopeType type) {
        return new MessageDaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 30");
            // Passing false asks for plain table creation without an existence check, which fits
            // onCreate since it runs only for a new database.
            TxImDaoMaster.createAllTables(db, false);
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Cases fall through: from 10 both the drop step and the version-20 step run, from 20
            // only the latter, and any other old version, such as 25, runs nothing.
            switch(oldVersion) {
                case 10:
                    TxImDaoMaster.dropTablesForV10Upgrade(db, true);
                case 20:
                    TxImDaoMaster.dropTablesForV20Upgrade(db, true);
                default:
                    break;
            }

        }
    }
}
