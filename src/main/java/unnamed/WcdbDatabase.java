/*
 * Adapts an SQLiteDatabase to the Canvas2 interface by forwarding each call to the wrapped
 * database, wrapping compiled statements in StatementWrapper. Transactions follow the wrapped
 * database's rules: beginTransaction, then setTransactionSuccessful, then endTransaction, which
 * rolls back if the success call was skipped. query runs the callback's tag as SQL through a
 * custom cursor factory, so the callback sees the prepared statement before the cursor is built.
 */
package unnamed;

import android.database.Cursor;
import android.util.Pair;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

public class WcdbDatabase implements Canvas2 {
    public final SQLiteDatabase database;

    public WcdbDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public WriteStatement compileStatement(String statement) {
        return new StatementWrapper(database.compileStatement(statement));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public Cursor rawQuery(String sql) {
        // Passes no bind arguments, so any values must already be in sql.
        return database.rawQuery(sql, null);
    }

    @Override
    public Cursor query(final ResultCallback callback) {
        // Uses callback.getTag() as the SQL text; the remaining arguments are null.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public StringCursor newCursor(SQLiteDatabase database, SqlStatementCache cache, String editTable, final SqliteStatementImpl statement) {
                // Each time the factory builds a cursor, the callback first receives the statement
                // wrapped in ForwardingSqlStatement, and DirectCursor's factory then makes the
                // cursor.
                callback.onResult(new ForwardingSqlStatement(statement));
                return DirectCursor.FACTORY.newCursor(database, cache, editTable, statement);
            }

            @Override
            public SqliteStatementImpl newQuery(SQLiteDatabase db, String statement, Object[] bindArgs, CancelSignal cancelSignal) {
                // Leaves statement preparation entirely to DirectCursor's factory.
                return DirectCursor.FACTORY.newQuery(db, statement, bindArgs, cancelSignal);
            }
        }, callback.getTag(), null, null);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }
}
