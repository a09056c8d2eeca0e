/*
 * Declares three hooks that receive a WCDB SQLiteDatabase on create, upgrade and open.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface DatabaseCallback {

    public void onCreate(SQLiteDatabase db);
    public void onUpgrade(SQLiteDatabase db, String table, int flag);
    public void onOpen(SQLiteDatabase db);

}
