package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for ExoPlayer 2.x's CacheDataSink, which the decompiled copies name CacheDataSink
 * (CacheDataSinkFactory makes them; the throws lists name its CacheDataSinkException): writes
 * what it is given into cache span files of at most maxCacheFileSize bytes, through a buffer of
 * bufferSize bytes, committing each full or closed file to the cache.
 */
public final class CacheDataSink implements DataSink {
    public final SimpleCache cache;
    public final long maxCacheFileSize;
    public final int bufferSize;
    public DataSpec dataSpec;
    public File file;
    public OutputStream outputStream;
    public FileOutputStream underlyingFileOutputStream;
    public ReusableBufferedOutputStream bufferedOutputStream;
    public long filePosition;
    public long outputStreamBytesWritten;
    public long dataSpecBytesWritten;

    public CacheDataSink(SimpleCache cache, long maxCacheFileSize, int bufferSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
        this.bufferSize = bufferSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws CacheDataSinkException {
        this.dataSpec = dataSpec;
        dataSpecBytesWritten = 0;
        try {
            openNextOutputStream();
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws CacheDataSinkException {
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
            throw new CacheDataSinkException(e);
        }
    }

    @Override
    public void close() throws CacheDataSinkException {
        if (dataSpec == null) {
            return;
        }
        try {
            closeCurrentOutputStream();
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    public void openNextOutputStream() throws IOException {
        long maxLength = dataSpec.length == -1 ? maxCacheFileSize
                : Math.min(dataSpec.length - dataSpecBytesWritten, maxCacheFileSize);
        String key = CacheUtil.getKey(dataSpec);
        filePosition = dataSpec.absoluteStreamPosition + dataSpecBytesWritten;
        file = cache.startReadWriteNonBlocking(key, filePosition, maxLength);
        underlyingFileOutputStream = new FileOutputStream(file);
        if (bufferSize > 0) {
            if (bufferedOutputStream == null) {
                bufferedOutputStream = new ReusableBufferedOutputStream(underlyingFileOutputStream, bufferSize);
            } else {
                bufferedOutputStream.reset(underlyingFileOutputStream);
            }
            outputStream = bufferedOutputStream;
        } else {
            outputStream = underlyingFileOutputStream;
        }
        outputStreamBytesWritten = 0;
    }

    public void closeCurrentOutputStream() throws IOException {
        if (outputStream == null) {
            return;
        }
        boolean success = false;
        try {
            outputStream.flush();
            underlyingFileOutputStream.getFD().sync();
            success = true;
        } finally {
            // A close that throws marks the span as failed here, so its file is deleted instead of
            // committed; ExoPlayer closes quietly at this point and commits whenever flush and
            // sync succeed.
            try {
                outputStream.close();
            } catch (IOException e) {
                success = false;
            }
            outputStream = null;
            File fileToCommit = file;
            file = null;
            if (success && outputStreamBytesWritten > 0) {
                cache.commitFile(new CacheSpan(CacheUtil.getKey(dataSpec), filePosition,
                        outputStreamBytesWritten, System.currentTimeMillis(), fileToCommit));
            } else {
                fileToCommit.delete();
            }
        }
    }

    /** Stand-in for CacheDataSink.CacheDataSinkException (a cache exception, as there). */
    public static class CacheDataSinkException extends Cache.CacheException {
        public CacheDataSinkException(IOException cause) {
            super(cause);
        }
    }
}
