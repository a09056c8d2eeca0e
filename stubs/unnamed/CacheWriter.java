package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.x's CacheDataSink: writes what it is given into cache span files of at
 * most maxCacheFileSize bytes, committing each full or closed file to the cache.
 */
public final class CacheWriter implements StreamWriter {
    public final SimpleCache cache;
    public final long maxCacheFileSize;
    public DataSpec dataSpec;
    public File file;
    public FileOutputStream outputStream;
    public long filePosition;
    public long outputStreamBytesWritten;
    public long dataSpecBytesWritten;

    public CacheWriter(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws WriteException {
        this.dataSpec = dataSpec;
        dataSpecBytesWritten = 0;
        try {
            openNextOutputStream();
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws WriteException {
        if (dataSpec == null) {
            return;
        }
        try {
            int bytesWritten = 0;
            while (bytesWritten < length) {
                if (outputStreamBytesWritten == maxCacheFileSize) {
                    closeCurrentOutputStream();
                    openNextOutputStream();
                }
                int bytesToWrite = (int) Math.min(length - bytesWritten, maxCacheFileSize - outputStreamBytesWritten);
                outputStream.write(buffer, offset + bytesWritten, bytesToWrite);
                bytesWritten += bytesToWrite;
                outputStreamBytesWritten += bytesToWrite;
                dataSpecBytesWritten += bytesToWrite;
            }
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    @Override
    public void close() throws WriteException {
        if (dataSpec == null) {
            return;
        }
        try {
            closeCurrentOutputStream();
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    public void openNextOutputStream() throws IOException {
        long maxLength = dataSpec.length == -1 ? maxCacheFileSize
                : Math.min(dataSpec.length - dataSpecBytesWritten, maxCacheFileSize);
        String key = CacheKeys.getDisplayText(dataSpec);
        filePosition = dataSpec.absoluteStreamPosition + dataSpecBytesWritten;
        file = cache.startReadWriteNonBlocking(key, filePosition, maxLength);
        outputStream = new FileOutputStream(file);
        outputStreamBytesWritten = 0;
    }

    public void closeCurrentOutputStream() throws IOException {
        if (outputStream == null) {
            return;
        }
        boolean success = false;
        try {
            outputStream.flush();
            outputStream.getFD().sync();
            success = true;
        } finally {
            outputStream.close();
            outputStream = null;
            File fileToCommit = file;
            file = null;
            if (success && outputStreamBytesWritten > 0) {
                cache.commitFile(new CacheSpan(CacheKeys.getDisplayText(dataSpec), filePosition,
                        outputStreamBytesWritten, System.currentTimeMillis(), fileToCommit));
            } else {
                fileToCommit.delete();
            }
        }
    }

    /** Stand-in for CacheDataSink.CacheDataSinkException (a cache exception, as there). */
    public static final class WriteException extends BufferedDataSource.BufferedDataSourceException {
        public WriteException(IOException cause) {
            super(cause);
        }
    }
}
