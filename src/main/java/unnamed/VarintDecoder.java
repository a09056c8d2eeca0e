/*
 * Reads variable-length integers whose byte count is marked by the position of the first set bit
 * in the leading byte. readVarint reads that byte, finds the length, reads the rest into a shared
 * 8-byte buffer and parses it big-endian; readState remembers that the first byte was already
 * consumed.
 */
package unnamed;

import java.io.EOFException;

public final class VarintDecoder {
    public static final long[] LENGTH_MASKS = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] buffer = new byte[8];
    public int readState;
    public int varintLength;

    public VarintDecoder() {
    }

    /**
     * Example: bytes 0x40 0x05 give length 2; with removeMask the 0x40 marker is cleared and the
     * result is 5, without it 16389.
     */
    public static long parseVarint(byte[] data, int length, boolean removeMask) {
        long value = (long)data[0] & 255L;
        if(removeMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }

        for(int i = 1; i < length; ++i) {
            value <<= 8;
            value |= (long)data[i] & 255L;
        }

        return value;
    }

    /**
     * A zero first byte has no set bit and yields -1, which readVarint turns into an exception.
     */
    public static int findVarintLength(int firstByte) {
        for(int i = 0; i < LENGTH_MASKS.length; ++i) {
            long mask = LENGTH_MASKS[i];
            if((firstByte & mask) != 0L) {
                return i + 1;
            }
        }

        return -1;
    }

    public int getVarintLength() {
        return this.varintLength;
    }

    public long readVarint(MediaDataInput input, boolean allowEndOfInput, boolean removeMask, int maxLength) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, MediaCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        if(this.readState == 0) {
            if(!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }

            this.varintLength = findVarintLength(this.buffer[0] & 255);
            if(this.varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            this.readState = 1;
        }

        // A value longer than maxLength returns -2 without reading its remaining bytes; -1 above
        // means input ended before the first byte.
        if(this.varintLength > maxLength) {
            this.readState = 0;
            return -2L;
        } else {
            if(this.varintLength != 1) {
                input.readFullyNoEnd(this.buffer, 1, this.varintLength - 1);
            }

            this.readState = 0;
            return parseVarint(this.buffer, this.varintLength, removeMask);
        }
    }

    public void reset() {
        this.readState = 0;
        this.varintLength = 0;
    }
}
