/*
 * Turns one fixed SQL string into a cursor on demand. prepare builds a query object and then a
 * cursor through a cursor factory, passing along this driver and the edit table. The last query
 * prepared successfully is kept in mQuery.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public final class DirectCursorDriver implements SqlStatementCache {


    public static SQLiteDatabase.b sDefaultCursorFactory = CursorFactories.DEFAULT;
	public final SQLiteDatabase mDatabase;
    public final String mEditTable;
    public final String mSql;
    public final QueryCancelSignal mCancellationSignal;
    public SqliteStatementImpl mQuery;

    public DirectCursorDriver(SQLiteDatabase db, String sql, String editTable,
                              QueryCancelSignal cancellationSignal) {
        mDatabase = db;
        mEditTable = editTable;
        mSql = sql;
        mCancellationSignal = cancellationSignal;
    }
	
    
	@Override
	public StringCursor prepare(SQLiteDatabase.b factory, Object[] selectionArgs) {
        // A null factory falls back to sDefaultCursorFactory, a static shared by every driver.
        if (factory == null) {
            factory = sDefaultCursorFactory;
        }

        StringCursor cursor;
        SqliteStatementImpl query = null;
        try {
            query = factory.b(mDatabase, mSql,
                	selectionArgs, mCancellationSignal);

            cursor = factory.a(mDatabase, this, mEditTable, query);
        } catch (RuntimeException e) {
            // 当发生异常时， 关闭query
            if (query != null) {
                query.close();
            }
            throw e;
        }
        // mQuery is set only after both factory calls succeed. On failure the query is closed and
        // the exception rethrown, so a half-built query is never kept.
        mQuery = query;
        return cursor;
	}

	@Override
	public void open() {
	
		
	}

	@Override
	public void recycle(StringCursor cursor) {
		
	}



	@Override
	public void close() {
		
	}

    @Override
    public String toString() {
        return "SQLiteDirectCursorDriver: " + mSql;
    }
}
