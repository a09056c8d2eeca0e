/*
 * Declares prepare and recycle for StringCursor results, plus open and close calls.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface SqlStatementCache {
    public StringCursor prepare(SQLiteDatabase.b target, Object[] args);
    public void recycle(StringCursor res);
    public void open();
    public void close();
}
