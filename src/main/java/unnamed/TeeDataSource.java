/*
 * Reads from an upstream source and copies every chunk it reads into a sink. open opens the
 * upstream first, then opens the sink with the same spec, filling in the length when the spec did
 * not give one and the upstream did. read writes only chunks of positive size to the sink. close
 * closes the sink even when closing the upstream throws. getUri delegates to the upstream.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;

public final class TeeDataSource implements DataSource {

    /** The upstream {@link DataSource}. */
    public final DataSource upstream;
    /** The sink to which data will be written. */
    public final DataSink sink;

    /**
     * @param upstream The upstream {@link DataSource}.
     * @param sink The sink to which data will be written.
     */
    public TeeDataSource(DataSource upstream, DataSink sink) {
        // Null arguments are rejected when the object is built, not on first use.
        this.upstream = Assertions.checkNotNull(upstream);
        this.sink = Assertions.checkNotNull(sink);
    }

    @Override
    public long open(DataSpec dataSpec) throws UnsupportedEncodingException, FileDataSource.FileDataSourceException,
            ParserException, CacheDataSink.CacheDataSinkException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException, DataSourceException {
        // The upstream is opened first so its reported length is known before the sink opens.
        long dataLength = upstream.open(dataSpec);
        // an unknown length (-1) is replaced by the length the upstream reported
        if (dataSpec.length == -1L && dataLength != -1L) {
            // For example, with a spec length of -1 and an upstream length of 1000, the sink opens
            // with length 1000 and every other field copied unchanged.
            dataSpec =
                    new DataSpec(
                            dataSpec.uri,
                            dataSpec.absoluteStreamPosition,
                            dataSpec.position,
                            dataLength,
                            dataSpec.key,
                            dataSpec.flags);
        }
        sink.open(dataSpec);

        // The caller receives the upstream's length, even when it is -1.
        return dataLength;
    }

    @Override
    public void close() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, CacheDataSink.CacheDataSinkException,
            AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Because the sink is closed in finally, an exception from the upstream does not keep the
        // sink open.
        try {
            upstream.close();
        } finally {
            sink.close();
        }
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        int bytesRead = upstream.read(buffer, offset, readLength);
        // A zero result or the -1 end-of-input value writes nothing to the sink.
        if (bytesRead > 0) {
            sink.write(buffer, offset, bytesRead);
        }
        // The upstream count is returned unchanged, so callers see exactly what the upstream
        // produced.
        return bytesRead;
    }
}
