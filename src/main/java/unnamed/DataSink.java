/*
 * Callers open before writing and close afterwards. write takes length bytes of buffer starting at
 * offset.
 */
package unnamed;

/**
 * Sink that receives bytes of one data spec between open and close; all failures surface as
 * CacheDataSink.CacheDataSinkException.
 */
public interface DataSink {

    void open(DataSpec dataSpec) throws CacheDataSink.CacheDataSinkException;

    void write(byte[] buffer, int offset, int length) throws CacheDataSink.CacheDataSinkException;

    void close() throws CacheDataSink.CacheDataSinkException;

    /**
     * Creates a new sink per use.
     */
    interface WriterFactory {
        DataSink create();
    }
}
