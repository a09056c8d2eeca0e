package unnamed;

/**
 * Sink that receives bytes of one data spec between open and close; all failures surface as
 * WriteException.
 */
public interface StreamWriter {

    void open(DataSpec dataSpec) throws CacheWriter.WriteException;

    void write(byte[] buffer, int offset, int length) throws CacheWriter.WriteException;

    void close() throws CacheWriter.WriteException;

    /**
     * Creates a new writer per use.
     */
    interface WriterFactory {
        StreamWriter create();
    }
}
