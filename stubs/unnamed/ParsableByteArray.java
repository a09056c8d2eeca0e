/*
 * Holds a byte array with a read position and a limit, and each read method moves the position
 * past the bytes it consumes. setPosition and setLimit throw IllegalArgumentException for a
 * position outside 0 to limit or a limit outside 0 to capacity.
 */
package unnamed;

/**
 * Stand-in for ExoPlayer 2.x's util.ParsableByteArray (not served before 2.19): a byte array with a
 * read position and a limit, read big-endian unless the method says little-endian.
 */
public final class ParsableByteArray {
    public byte[] data;
    /**
     * position and limit are public fields in this stub, whereas ExoPlayer's class keeps them
     * private and changes them only through setPosition and setLimit. Writing these fields
     * directly here goes around those range checks.
     */
    public int position;
    public int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Empties the buffer: position and limit back to 0. */
    public void clear() {
        position = 0;
        limit = 0;
    }

    /** Position and limit back to 0, keeping the array. */
    public void reset() {
        position = 0;
        limit = 0;
    }

    /** Makes room for limit bytes (new array if needed), position 0. */
    public void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        this.limit = limit;
    }

    public int capacity() {
        return data.length;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position);
        }
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return (data[position++] & 0xFFL) << 24 | (data[position++] & 0xFFL) << 16
                | (data[position++] & 0xFFL) << 8 | (data[position++] & 0xFFL);
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readLong() {
        return (data[position++] & 0xFFL) << 56 | (data[position++] & 0xFFL) << 48
                | (data[position++] & 0xFFL) << 40 | (data[position++] & 0xFFL) << 32
                | (data[position++] & 0xFFL) << 24 | (data[position++] & 0xFFL) << 16
                | (data[position++] & 0xFFL) << 8 | (data[position++] & 0xFFL);
    }

    public long readLittleEndianUnsignedInt() {
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24;
    }

    public int readLittleEndianInt() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 24;
    }

    public long readLittleEndianLong() {
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24
                | (data[position++] & 0xFFL) << 32 | (data[position++] & 0xFFL) << 40
                | (data[position++] & 0xFFL) << 48 | (data[position++] & 0xFFL) << 56;
    }

    public int readLittleEndianUnsignedShort() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8;
    }

    /** Reads a long stored in UTF-8 style (1 to 7 bytes), as FLAC frame numbers are. */
    public long readUtf8EncodedLong() {
        int length = 0;
        long value = data[position];
        // The count of leading 1 bits of the first byte gives the length.
        for (int j = 7; j >= 0; j--) {
            if ((value & (1 << j)) == 0) {
                if (j < 6) {
                    value &= (1 << j) - 1;
                    length = 7 - j;
                } else if (j == 7) {
                    length = 1;
                }
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
        }
        for (int i = 1; i < length; i++) {
            int x = data[position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        position += length;
        return value;
    }
}
