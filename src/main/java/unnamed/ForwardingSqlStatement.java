/*
 * Adapts a SqliteStatementImpl to the SqlStatement interface by passing every bind call and close
 * straight to the wrapped statement, with no checks of its own.
 */
package unnamed;

public class ForwardingSqlStatement implements SqlStatement {

    /**
     * Fixed for the wrapper's lifetime; indexes and values go through unchanged, so index
     * numbering and null handling follow the delegate's rules.
     */
    public final SqliteStatementImpl delegate;

    public ForwardingSqlStatement(SqliteStatementImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
