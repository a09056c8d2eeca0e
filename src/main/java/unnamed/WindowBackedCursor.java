/*
 * Abstract cursor whose column getters all read from one CursorWindow at the inherited position,
 * after ensureOpen confirms that both the base cursor and the window are open. Subclasses call
 * initWindow to create the window, or to clear and reuse an existing one, before filling it.
 * Deactivating or closing the cursor closes and drops the window, so later reads throw until
 * initWindow runs again.
 */
package unnamed;

import android.database.CharArrayBuffer;

import com.tencent.wcdb.CursorWindow;

/**
 * 基于CursorWindow读取数据的cursor抽象
 */
public abstract class WindowBackedCursor extends BaseCursor {

    public CursorWindow cursorWindow;

    @Override
    public void ensureOpen() {
        super.ensureOpen();
        if (cursorWindow == null) {
            throw new InputException("Attempting to access a closed CursorWindow." +
                    "Most probable cause: cursor is deactivated prior to calling this method.");
        }
    }

    @Override
    public void onDeactivateOrClose() {
        super.onDeactivateOrClose();
        closeWindow();
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        ensureOpen();
        cursorWindow.copyStringToBuffer(position, columnIndex, buffer);
    }

    public void initWindow(String name) {
        if (cursorWindow == null) {
            cursorWindow = new CursorWindow(name);
        } else {
            // An existing window is cleared and reused and keeps the name from its first creation;
            // the name passed in this call is ignored.
            cursorWindow.clear();
        }
    }

    public void closeWindow() {
        if (cursorWindow != null) {
            cursorWindow.close();
            // Setting the field to null is what makes ensureOpen throw on later access.
            cursorWindow = null;
        }
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        ensureOpen();
        return cursorWindow.getBlob(position, columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) {
        ensureOpen();
        return cursorWindow.getDouble(position, columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        ensureOpen();
        return cursorWindow.getFloat(position, columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        ensureOpen();
        return cursorWindow.getInt(position, columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        ensureOpen();
        return cursorWindow.getLong(position, columnIndex);
    }

    @Override
    public short getShort(int columnIndex) {
        ensureOpen();
        return cursorWindow.getShort(position, columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        ensureOpen();
        return cursorWindow.getString(position, columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        ensureOpen();
        return cursorWindow.getType(position, columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        ensureOpen();
        // Type 0 is the null column type, so this returns true only for null cells, not for empty
        // strings or zero values.
        return cursorWindow.getType(position, columnIndex) == 0;
    }

}
