/*
 * Puts a WCDB cipher open helper behind the SupportSQLiteOpenHelper interface. Each lifecycle hook
 * of the inner CipherDatabaseHelper goes to a Callback with a DatabaseConnection wrapper instead
 * of the raw SQLiteDatabase. One wrapper per open session is cached in a one-element array, shared
 * by the helper and the schema callback handed to super. close empties it, so the next open wraps
 * the new database. The foreign-key setting is a plain field that is read at configure time.
 */
package unnamed;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

public class EncryptedSQLiteOpenHelper implements SupportSQLiteOpenHelper {
  public final CipherDatabaseHelper helper;

  public EncryptedSQLiteOpenHelper(Context context, String dbName, byte[] password,
      SQLiteCipherSpec cipher, Callback callback) {
    helper = createHelper(context, dbName, password, cipher, callback);
  }

  @Override
  public void setWriteAheadLoggingEnabled(boolean enabled) {
    helper.setWriteAheadLoggingEnabled(enabled);
  }

  @Override
  public SupportSQLiteDatabase getWritableDatabase() {
    return helper.getWritableConnection();
  }

  public final CipherDatabaseHelper createHelper(Context context, String dbName, byte[] password,
      SQLiteCipherSpec cipher, Callback callback) {
    // A one-element array is needed because the anonymous SchemaCallback is built inside the super
    // call, before any field can be assigned, so it can only capture a parameter; the helper then
    // stores the same array so both see one slot.
    final DatabaseConnection[] connectionHolder = new DatabaseConnection[1];
    return new CipherDatabaseHelper(
        context, dbName, connectionHolder, password, cipher, callback);
  }

  @Override
  public void close() {
    helper.close();
  }

  public void setForeignKeysEnabled(boolean enabled) {
    helper.foreignKeysEnabled = enabled;
  }

  public static class CipherDatabaseHelper extends CipherOpenHelper {
    public final Callback callback;
    public final DatabaseConnection[] connectionHolder;
    public boolean foreignKeysEnabled;

    public CipherDatabaseHelper(Context context, String dbName,
        final DatabaseConnection[] connectionHolder, byte[] password, SQLiteCipherSpec cipher,
        final Callback callback) {
      super(context, dbName, password, cipher, null, callback.version, new SchemaCallback() {
        @Override
        public void onSchemaCreate(SQLiteDatabase db) {
          // Only reports corruption when a wrapper already exists from an earlier hook in this
          // session; with an empty slot the event is ignored.
          if (connectionHolder[0] != null) {
            callback.onCorruption(connectionHolder[0]);
          }
        }
      });
      this.callback = callback;
      this.connectionHolder = connectionHolder;
      foreignKeysEnabled = false;
    }

    @Override
    public synchronized void close() {
      super.close();
      // Cleared after super.close so a later open wraps the new database instead of handing out
      // the old wrapper.
      connectionHolder[0] = null;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
      // The flag is only read here, so setForeignKeysEnabled affects configure calls that run
      // after it, not a database that is already configured.
      db.X(foreignKeysEnabled);
      callback.onConfigure(wrapConnection(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      callback.onCreate(wrapConnection(db));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      callback.onDowngrade(wrapConnection(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
      callback.onOpen(wrapConnection(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      callback.onUpgrade(wrapConnection(db), oldVersion, newVersion);
    }

    // Lazily wraps the database once and reuses the wrapper afterwards
    public DatabaseConnection wrapConnection(SQLiteDatabase sqLiteDatabase) {
      if (connectionHolder[0] == null) {
        connectionHolder[0] = new DatabaseConnection(sqLiteDatabase);
      }
      return connectionHolder[0];
    }

    public SupportSQLiteDatabase getWritableConnection() {
      SQLiteDatabase sqLiteDatabase = super.getWritableDatabase();
      return wrapConnection(sqLiteDatabase);
    }
  }
}
