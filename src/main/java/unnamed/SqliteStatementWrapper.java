/*
 * Adapter that exposes an Android SQLiteStatement as a WriteStatement. Insert returns the new row
 * ID or -1 on failure, and update/delete returns the count of affected rows.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper extends SQLiteProgramWrapper implements WriteStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
