/*
 * Adapts the platform SQLiteProgram to the SqliteProgram interface by forwarding each bind call
 * and close to the wrapped program with the same arguments. Indexes pass through unchanged, so
 * they follow SQLiteProgram's 1-based parameter numbering.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SQLiteProgramWrapper implements SqliteProgram {
    public final SQLiteProgram program;

    public SQLiteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void close() {
        program.close();
    }
}
