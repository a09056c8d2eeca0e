package unnamed;

/**
 * Reads a byte array bit by bit, most significant bit first; the position is byteOffset*8 +
 * bitOffset, with bitOffset kept in 0..7.
 */
public final class ParsableBitArray {

    /** The underlying data. */
    public byte[] data;

    // The current offset within {@link #data}: whole bytes plus the bits within the current byte.
    public int byteOffset;
    public int bitOffset;
    // The offset up to which data should be read, in bytes.
    public int limit;

    /** Creates a new instance that initially has no stored data. */
    public ParsableBitArray() {
    }

    /**
     * Creates a new instance that wraps an existing array.
     *
     * @param data The data to read.
     */
    public ParsableBitArray(byte[] data) {
        this(data, data.length);
    }

    /**
     * Creates a new instance that wraps an existing array.
     *
     * @param data The data to read.
     * @param limit The limit in bytes.
     */
    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    // Methods for setting the position.

    /**
     * Sets the reading offset in bits.
     *
     * @param position The position to set the reading offset to (in bits).
     */
    public void setPosition(int position) {
        // For example, position 13 gives byteOffset 1 and bitOffset 5.
        byteOffset = position / 8;
        bitOffset = position - (byteOffset * 8);
        assertValidOffset();
    }

    /** Skips a single bit. */
    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset += 1;
        }
        assertValidOffset();
    }

    /**
     * Skips bits and moves current reading position forward.
     *
     * @param n The number of bits to skip.
     */
    public void skipBits(int n) {
        int numBytes = n / 8;
        byteOffset += numBytes;
        // For example, with bitOffset 6, skipping 11 bits adds one byte and 3 bits; bitOffset
        // becomes 9 and is carried to the next byte, leaving 1.
        bitOffset += n - (numBytes * 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        assertValidOffset();
    }

    /** Re-initializes the instance with a new {@code data} array. */
    public void resetTo(byte[] data) {
        setData(data, data.length);
    }

    /**
     * Updates the instance with a new {@code data} array and {@code limit}.
     *
     * @param data The data to be wrapped.
     * @param limit The limit to be set.
     */
    public void setData(byte[] data, int limit) {
        this.data = data;
        byteOffset = 0;
        bitOffset = 0;
        this.limit = limit;
    }

    // Methods for reading in the current position.

    /** Returns whether the next bit is set. */
    public boolean readBit() {
        // The bit is masked out of the current byte; 128 >> bitOffset picks bit 0 as the most
        // significant.
        boolean returnValue = (data[byteOffset] & (128 >> bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * Reads the next {@code numBits} bits.
     *
     * @param numBits The number of bits to read. Cannot read more than 32 bits.
     * @return An integer whose bits are set appropriately.
     */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }

        int returnValue = 0;

        // The end offset is computed first; each full byte passed is shifted into place, highest
        // bits first.
        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            returnValue |= (data[byteOffset++] & 0xFF) << bitOffset;
        }

        returnValue |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        // Masks off the bits taken from before the start position; numBits must be 1 to 32.
        returnValue &= (-1 >>> (32 - numBits));

        // Ending exactly on a byte boundary moves to the next byte so that bitOffset stays within
        // 0..7.
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }

        assertValidOffset();
        return returnValue;
    }

    /**
     * Reads the next {@code length} bits into {@code buffer}, starting at the specified {@code
     * offset}.
     * <p>
     * This method does not guarantee byte alignment.
     *
     * @param buffer The array into which the read data should be written.
     * @param offset The offset in {@code buffer} at which the data should be written.
     * @param length The number of bits to read.
     */
    public void readBytes(byte[] buffer, int offset, int length) {
        // Whole bytes are read first, each built from two neighbouring source bytes when the
        // position is not aligned.
        int byteLimit = (length >> 3) + offset;
        for (int i = offset; i < byteLimit; i++) {
            buffer[i] = (byte) (data[byteOffset++] << bitOffset);
            buffer[i] |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        }

        int bitsSet = length & 7;
        if (bitsSet == 0) {
            return;
        }
        // The tail keeps only the low bits of the existing byte; the next bitsSet high bits are
        // then filled from the source.
        buffer[byteLimit] &= 0xFF >> bitsSet;

        // When the tail crosses a byte boundary, its first part comes from the current byte.
        if (bitOffset + bitsSet > 8) {
            buffer[byteLimit] |= (byte) ((data[byteOffset++] & 0xFF) << bitOffset);
            bitOffset -= 8;
        }

        bitOffset += bitsSet;

        buffer[byteLimit] |= (byte) (((data[byteOffset] & 0xFF) >> (8 - bitOffset)) << (8 - bitsSet));

        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }

        assertValidOffset();
    }

    /**
     * Reads the next {@code length} bytes into {@code buffer}, starting at the specified {@code
     * offset}.
     * <p>
     * The reading position must be byte aligned.
     *
     * @param buffer The array into which the read data should be written.
     * @param offset The offset in {@code buffer} at which the data should be written.
     * @param length The number of bytes to read.
     */
    public void readAlignedBytes(byte[] buffer, int offset, int length) {
        Assertions.checkState(bitOffset == 0);
        System.arraycopy(data, byteOffset, buffer, offset, length);
        byteOffset += length;
        assertValidOffset();
    }

    /**
     * Returns the current byte offset. The position must be byte aligned.
     */
    public int getBytePosition() {
        Assertions.checkState(bitOffset == 0);
        return byteOffset;
    }

    /**
     * Returns the reading offset in bits.
     */
    public int getPosition() {
        return byteOffset * 8 + bitOffset;
    }

    /**
     * Sets the reading offset to the next byte if not already byte aligned.
     */
    public void byteAlign() {
        if (bitOffset == 0) {
            return;
        }
        bitOffset = 0;
        byteOffset++;
        assertValidOffset();
    }

    /**
     * Skips {@code numBytes} bytes.
     * <p>
     * The position must be byte aligned when this method is called, and will still be byte aligned
     * when it returns.
     *
     * @param numBytes The number of bytes to skip.
     */
    public void skipBytes(int numBytes) {
        Assertions.checkState(bitOffset == 0);
        byteOffset += numBytes;
        assertValidOffset();
    }

    /**
     * Returns the number of remaining bits.
     */
    public int bitsLeft() {
        // For example, a limit of 4 with position byte 1, bit 3 leaves 3*8-3 = 21 bits.
        return (limit - byteOffset) * 8 - bitOffset;
    }

    // Internal methods.

    public final void assertValidOffset() {
        // It is fine for position to be at the end of the array, but no further.
        Assertions.checkState(byteOffset >= 0
                && (byteOffset < limit || (byteOffset == limit && bitOffset == 0)));
    }

}
