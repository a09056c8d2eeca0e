/*
 * Adapts a CompiledStatement to the BindableStatement interface by passing each bind, execute and
 * close call straight through, with the same arguments and return value.
 */
package unnamed;

public class StatementWrapper implements BindableStatement {
    public final CompiledStatement statement;

    public StatementWrapper(CompiledStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindBlob(int sqliteIndex, byte[] blob) {
        statement.bindBlob(sqliteIndex, blob);
    }

    @Override
    public void bindDouble(int sqliteIndex, double v) {
        statement.bindDouble(sqliteIndex, v);
    }

    @Override
    public void bindLong(int sqliteIndex, long v) {
        statement.bindLong(sqliteIndex, v);
    }

    @Override
    public void bindNull(int sqliteIndex) {
        statement.bindNull(sqliteIndex);
    }

    @Override
    public void bindString(int sqliteIndex, String s) {
        statement.bindString(sqliteIndex, s);
    }

    @Override
    public void close() {
        // Closes the wrapped statement; the wrapper holds no other resources.
        statement.close();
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
