package unnamed;

/**
 * Sink that receives bytes of one data spec between open and close; all failures surface as
 * WriteException.
 */
public interface StreamWriter {

    void open(DataSpec dataSpec) throws BufferedDataSource.BufferedDataSourceException;

    void write(byte[] buffer, int offset, int length) throws BufferedDataSource.BufferedDataSourceException;

    void close() throws BufferedDataSource.BufferedDataSourceException;

    /**
     * Creates a new writer per use.
     */
    interface WriterFactory {
        StreamWriter create();
    }
}
