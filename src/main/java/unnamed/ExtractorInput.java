/*
 * Declares a read and peek contract over a byte source. Every method that moves data declares the
 * same checked exceptions, so callers must handle or propagate file, HTTP, asset, cache and
 * stream-read failures along with EOFException and InterruptedException. getLength,
 * getPeekPosition, getPosition and resetPeekPosition declare none.
 */
package unnamed;

import java.io.EOFException;

public interface ExtractorInput {

    /**
     * target, offset and length name the array region to fill. allowEndOfInput is a caller flag,
     * and the boolean result reports the outcome.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    /**
     * Same parameters and result as readFully, but part of the separate peek family of methods.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    long getLength();

    /**
     * Takes no allowEndOfInput flag and returns nothing, so the outcome shows only through normal
     * return or an exception.
     */
    void readFullyNoEnd(byte[] target, int offset, int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    void skipFully(int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    /**
     * Unlike skipFully, it returns an int count to the caller.
     */
    int skipBytes(int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    /**
     * Peek position and read position are separate longs, reported by separate methods.
     */
    long getPeekPosition();

    long getPosition();

    void resetPeekPosition();

    void peekSkip(int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    /**
     * Peek counterpart of readFullyNoEnd with the same three parameters.
     */
    void peekFullyNoEnd(byte[] target, int offset, int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;

    /**
     * Returns an int, unlike the boolean or void fill methods.
     */
    int read(byte[] target, int offset, int length)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException;
}
