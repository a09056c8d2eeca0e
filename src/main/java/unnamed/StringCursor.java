/*
 * Narrows Cursor by redeclaring getString, close and moveToNext, adding nothing.
 */
package unnamed;

import android.database.Cursor;

public interface StringCursor extends Cursor {
    @Override
    String getString(int columnIndex);

    @Override
    void close();
    @Override
    boolean moveToNext();
}
