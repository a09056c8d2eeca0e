/*
 * Declares callbacks that receive a WCDB SQLiteDatabase to create tables and to write a number, a
 * flag or a string list under a key.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

public interface MessageDbCallbacks {
    void createTables(SQLiteDatabase db);

    void updateNumber(SQLiteDatabase db, String key, int value, long id);

    void updateFlag(SQLiteDatabase db, String key, long id, boolean flag);

    void replaceStrings(SQLiteDatabase db, String key, List<String> values, String value);
}
