/*
 * Wraps an SQLiteDatabase opened by name in private mode through the application context. create
 * compares the stored schema version with the wanted one, calls the listener only when an existing
 * database has another version, and then stores the new version. execNonQuery runs one SQL
 * statement, inside its own transaction when allowTransaction is set, and rethrows any failure as
 * DbException.
 */
package com.valravia.plugins.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valravia.plugins.database.exception.DbException;

/**
 * One SQLite database of the app's files, opened by name; a version change is handed to the
 * upgrade listener.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public SQLiteDatabase database;
    public boolean allowTransaction;

    public DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // A new database (version 0) has nothing to upgrade.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            // The version is stored only after the listener returns, so a listener that throws
            // leaves the old version, and the upgrade is offered again on the next create.
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /** Whether statements run inside a transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            database.execSQL(sql);
            if (allowTransaction) {
                // When execSQL throws this is skipped, so endTransaction in finally rolls the
                // statement back.
                database.setTransactionSuccessful();
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    public void close() {
        database.close();
    }
}
