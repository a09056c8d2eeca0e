/*
 * Reads bytes from a DataSource while letting callers peek ahead: peeked bytes are kept at the
 * front of buffer, from index 0 up to bufferLimit, and bufferPosition marks how far peeking has
 * gone. Reads and skips take buffered bytes first and go to the source only when the buffer is
 * empty, and position counts only bytes actually consumed. readFromSource performs the single
 * source calls, while readFromBuffer, skipFromBuffer and trimBuffer drop consumed bytes from the
 * front, which also resets the peek offset to zero.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class BufferedExtractorInput implements ExtractorInput {

    public final DataSource dataSource;
    public final long streamLength;

    /**
     * Absolute offset of the next consumed byte; moved by commitBytesRead, not by peeking.
     */
    public long position;
    /**
     * Peek offset inside buffer; bytes before it have been peeked but not consumed.
     */
    public int bufferPosition;
    public byte[] buffer;
    /**
     * Count of valid bytes in buffer, counted from index 0.
     */
    public int bufferLimit;

    /**
     * Static, so one sink array is shared by every instance; skipped bytes are read into it and
     * discarded.
     */
    public static final byte[] scratchBuffer = new byte[4096];

    public BufferedExtractorInput(DataSource dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        buffer = new byte[65536];
    }

    @Override
    public int read(byte[] target, int offset, int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // May return fewer than length bytes: either what the buffer holds or what one source read
        // yields, with -1 only when the source ends before any byte.
        int bytesRead = readFromBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        int remaining = readFromBuffer(target, offset, length);
        // remaining is the running total of bytes delivered, or -1 once readFromSource reports end
        // of input with nothing read.
        while (remaining < length && remaining != -1) {
            remaining = readFromSource(target, offset, length, remaining, allowEndOfInput);
        }
        commitBytesRead(remaining);
        return remaining != -1;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        if (!advance(length, allowEndOfInput)) {
            return false;
        }
        // advance has just moved bufferPosition past the requested bytes, so they are the length
        // bytes just before it.
        System.arraycopy(buffer, bufferPosition - length, target, offset, length);

        return true;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return position + bufferPosition;
    }

    @Override
    public long getPeekPosition() {
        return streamLength;
    }

    @Override
    public void resetPeekPosition() {
        // Peeked bytes stay in buffer, so later reads return them before touching the source.
        bufferPosition = 0;
    }

    @Override
    public void readFullyNoEnd(byte[] target, int offset, int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        readFully(target, offset, length, false);
    }

    @Override
    public void skipFully(int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        advance(length, false);
    }

    @Override
    public void peekSkip(int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        skipFully(length, false);
    }

    @Override
    public int skipBytes(int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        int bytesSkipped = skipFromBuffer(length);
        if (bytesSkipped == 0) {
            bytesSkipped = readFromSource(scratchBuffer, 0, Math.min(length, scratchBuffer.length), 0,
                    true);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped;
    }

    @Override
    public void peekFullyNoEnd(byte[] target, int offset, int length)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        peekFully(target, offset, length, false);
    }

    public boolean advance(int length, boolean allowEndOfInput) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Bytes already buffered beyond bufferPosition are reused, and only the shortfall is read,
        // written at bufferPosition + remaining.
        ensureCapacity(length);
        int remaining = Math.min(bufferLimit - bufferPosition, length);
        while (remaining < length) {
            remaining = readFromSource(buffer, bufferPosition, length, remaining, allowEndOfInput);
            if (remaining == -1) {
                return false;
            }
        }
        bufferPosition += length;
        // bufferLimit only grows here, so peeking again over bytes already buffered does not
        // shrink the valid region.
        bufferLimit = Math.max(bufferLimit, bufferPosition);
        return true;
    }

    public final void commitBytesRead(int bytesRead) {
        // -1 marks end of input and must not be added to position.
        if (bytesRead != -1) {
            position += bytesRead;
        }
    }

    public final void ensureCapacity(int length) {
        int requiredLength = bufferPosition + length;
        if (requiredLength > buffer.length) {
            // The new size comes from Util.constrainValue applied to double the current size with
            // the bounds 65536 + requiredLength and requiredLength + 524288.
            int newBufferSize = Util.constrainValue(buffer.length * 2, 65536 + requiredLength,
                    requiredLength + 524288);
            buffer = Arrays.copyOf(buffer, newBufferSize);
        }
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Checked before every source call, so an interrupted loading thread stops between reads.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        int bytesRead = dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        if (bytesRead == -1) {
            // End of input is tolerated only at a request boundary: once some bytes of the request
            // were read, or when end is not allowed, it becomes an EOFException.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        // Returns the running total rather than this call's count, so callers can loop on it.
        return bytesAlreadyRead + bytesRead;
    }

    public final int readFromBuffer(byte[] target, int offset, int length) {
        if (bufferLimit == 0) {
            return 0;
        }
        // Copies from index 0 because buffered bytes start there; reading ignores bufferPosition.
        int peekBytes = Math.min(bufferLimit, length);
        System.arraycopy(buffer, 0, target, offset, peekBytes);
        trimBuffer(peekBytes);
        return peekBytes;
    }

    public final int skipFromBuffer(int skipBytes) {
        int bytesSkipped = Math.min(bufferLimit, skipBytes);
        trimBuffer(bytesSkipped);
        return bytesSkipped;
    }

    public boolean skipFully(int length, boolean allowEndOfInput)
        throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        int remaining = skipFromBuffer(length);
        while (remaining < length && remaining != -1) {
            byte[] tempBuffer = scratchBuffer;
            remaining = readFromSource(tempBuffer, -remaining, Math.min(length, remaining + tempBuffer.length), remaining,
                    allowEndOfInput);
        }
        commitBytesRead(remaining);
        return remaining != -1;
    }

    public final void trimBuffer(int bytesConsumed) {
        bufferLimit -= bytesConsumed;
        bufferPosition = 0;
        byte[] newBuffer = buffer;
        // Shrinks when more than 524288 bytes would sit unused: with a 700000-byte buffer and
        // 10000 bytes left, 10000 < 175712, so a 75536-byte array replaces it.
        if (bufferLimit < buffer.length - 524288) {
            newBuffer = new byte[65536 + bufferLimit];
        }
        // Shifts the unconsumed bytes to the front; bufferPosition is reset, so any peek progress
        // is lost.
        System.arraycopy(buffer, bytesConsumed, newBuffer, 0, bufferLimit);
        buffer = newBuffer;
    }
}
