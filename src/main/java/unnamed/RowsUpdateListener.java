/*
 * Receives, for a table and an action, long arrays of the rows inserted, deleted and updated in a
 * WCDB database.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface RowsUpdateListener {
    void onRowsUpdated(SQLiteDatabase db, String table, String action, long[] rowsInserted,
                       long[] rowsDeleted, long[] rowsUpdated);
}
