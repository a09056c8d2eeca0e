/*
 * Discards media as it arrives. The format and sample-metadata calls do nothing, and both sample
 * methods move past the given number of bytes without storing them.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;

public final class InputTrackOutput implements TrackOutput {

    @Override
    public void setFormat(Format format) {

    }

    @Override
    public int readSample(StreamInput input, int length, boolean allowEndOfStream)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // The caller receives the count that skip reports, not length. A -1 from skip marks the
        // end of input and is either passed on or turned into an EOFException.
        int bytesAppended = input.skip(length);
        if (bytesAppended == -1) {
            if (allowEndOfStream) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAppended;
    }

    @Override
    public void appendSample(ByteReader buffer, int length) {
        buffer.skipBytes(length);
    }

    @Override
    public void commitSampleMetadata(long timeUs, int flags, int size, int offset,
                                     CryptoData encryptionData) {
    }

}
