/*
 * Receives the database so an implementation can create its tables in it.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 定义建表的过程
 */
public interface SchemaCallback {

    void onSchemaCreate(SQLiteDatabase db);
}
