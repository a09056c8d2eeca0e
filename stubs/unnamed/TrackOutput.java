/*
 * sampleData names specific IOException subclasses, where ExoPlayer declares IOException.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;

/** Stand-in for ExoPlayer 2.x's extractor.TrackOutput: where an extractor puts one track's samples. */
public interface TrackOutput {
    void format(Format format);

    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
