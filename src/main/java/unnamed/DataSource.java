/*
 * Contract for a byte source: open takes a DataSpec and returns a long, read fills part of a
 * buffer and returns an int, getUri reports the source, and close releases it. Factory creates new
 * instances. Each method declares the checked exceptions of several source kinds, so callers must
 * handle all of them.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;

public interface DataSource {
    interface Factory {
        DataSource create();
    }
    long open(DataSpec dataSpec)
            throws UnsupportedEncodingException, FileDataSource.FileDataSourceException, ParserException,
            CacheDataSink.CacheDataSinkException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException, DataSourceException;
    int read(byte[] buffer, int offset, int readLength) throws FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException;
    Uri getUri();
    void close() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            CacheDataSink.CacheDataSinkException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;
}
