/*
 * Adapts the platform SQLiteOpenHelper to SupportSQLiteOpenHelper. A nested subclass receives the
 * framework lifecycle callbacks and forwards each to the supplied Callback with a
 * FrameworkSqlDatabase wrapper in place of the raw database. The wrapper is cached in a
 * one-element array that the corruption handler also reads. getWritableDatabase uses
 * acquireWritableDatabase, which re-opens the database after an upgrade or downgrade, so callers
 * get a database from an open that ran no migration.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.RequiresApi;

/**
 * Implementation of the SupportSqliteOpenHelper using the Framework SQLite implementations.
 */
public class FrameworkSqliteOpenHelper implements SupportSQLiteOpenHelper {
    // OpenHelper delegate that forwards onCreate/onUpgrade callbacks to the callback.
    public final OpenHelper helper;

    public FrameworkSqliteOpenHelper(Context context, String name,
            SupportSQLiteOpenHelper.Callback callback) {
        // Built once; every later call goes to this instance.
        helper = createHelper(context, name, callback);
    }

    @RequiresApi(api = 16)
    @Override
    public void setWriteAheadLogging(boolean enabled) {
        // The annotation limits this to API level 16 and above.
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Canvas2 getWritableDatabase() {
        return helper.acquireWritableDatabase();
    }

    public final OpenHelper createHelper(Context context, String name,
            SupportSQLiteOpenHelper.Callback callback) {
        // The slot is created before the helper because the error handler is built inside the
        // super() call, before any field can be assigned. Sharing this array lets the handler see
        // the wrapper cached later.
        final FrameworkSqlDatabase[] dbRef = new FrameworkSqlDatabase[1];
        return new OpenHelper(context, name, dbRef, callback);
    }


    @Override
    public void close() {
        helper.close();
    }

    public static class OpenHelper extends SQLiteOpenHelper {
        public final FrameworkSqlDatabase[] databases;
        public final Callback callback;
        /**
         * Set by onUpgrade and onDowngrade during an open, and read by acquireWritableDatabase and
         * onOpen.
         */
        public boolean migrated;
        /**
         * The raw database the cached wrapper belongs to; a different one forces a new wrapper.
         */
        private SQLiteDatabase wrappedDb;

        public OpenHelper(Context context, String name, final FrameworkSqlDatabase[] dbRef,
                   final SupportSQLiteOpenHelper.Callback callback) {
            // A null cursor factory selects the framework default, and the schema version comes
            // from the callback.
            super(context,
                    name,
                    null,
                    callback.version,
                    new DatabaseErrorHandler() {
                        @Override
                        public void onCorruption(SQLiteDatabase dbObj) {
                            FrameworkSqlDatabase db = dbRef[0];
                            // Corruption found before a wrapper exists, or after close cleared it,
                            // is not reported.
                            if (db != null) {
                                callback.onCorruption(db);
                            }
                        }
                    });
            this.callback = callback;
            this.databases = dbRef;
        }

        /**
         * Creates one wrapper per open and reuses it until close() clears it or the underlying
         * SQLiteDatabase changes, so the configure,
         * create, migrate and open callbacks and the caller share one instance.
         */
        public FrameworkSqlDatabase getWrapper(SQLiteDatabase sqLiteDatabase) {
            // onConfigure runs first in each open, so the wrapper it creates is reused by the
            // create, migrate and open callbacks of the same open.
            if (databases[0] == null || wrappedDb != sqLiteDatabase) {
                FrameworkSqlDatabase wrapper = new FrameworkSqlDatabase(sqLiteDatabase);
                databases[0] = wrapper;
                wrappedDb = sqLiteDatabase;
            }
            return databases[0];
        }

        public synchronized Canvas2 acquireWritableDatabase() {
            // Reset before opening so the flag reflects only this open.
            migrated = false;
            SQLiteDatabase db = super.getWritableDatabase();
            if (migrated) {
                // A migration ran while opening; close the helper and re-open it.
                close();
                // The framework stores the new version after a migration succeeds, so the second
                // open normally migrates nothing and the recursion stops.
                return acquireWritableDatabase();
            }
            return getWrapper(db);
        }

        @Override
        public synchronized void close() {
            super.close();
            // drop the cached wrapper.
            databases[0] = null;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            callback.onConfigure(getWrapper(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(getWrapper(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Set before forwarding so the flag is already up when onOpen runs.
            migrated = true;
            callback.onUpgrade(getWrapper(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            migrated = true;
            callback.onDowngrade(getWrapper(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            if (!migrated) {
                // onOpen is skipped when this open ran a migration.
                callback.onOpen(getWrapper(db));
            }
        }
    }
}
