/*
 * Reads bit fields, most significant bit first, from the bytes between a starting byte and a
 * limit, keeping a byte position and a bit position. Every forward move steps over the escape
 * bytes found by isEmulationPreventionByte and ends with assertValid. The Exp-Golomb readers build
 * on readBit and readBits, while canRead and hasMoreRbspData report whether data fits without
 * moving the position.
 */
package unnamed;

/**
 * Reads bits from a NAL unit and skips emulation prevention bytes (0x03 after two zero bytes), so
 * callers see the raw payload bits.
 */
public final class ParsableNalUnitBitArray {

    public byte[] data;
    public int bytePos;
    /**
     * Bit offset inside data[bytePos], from 0 to 7, where 0 is the most significant bit.
     */
    public int bitPos;
    /**
     * Exclusive end index in data; escape bytes at or past it are not recognised.
     */
    public int limit;

    public ParsableNalUnitBitArray(byte[] bytes, int byteOffset, int byteLimit) {
        reset(bytes, byteOffset, byteLimit);
    }

    public final void assertValid() {
        // The position may equal limit only at a byte boundary, that is, exactly at the end.
        Assertions.checkState(bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
    }

    /**
     * Starts a fresh range at bit 0; an empty range, with byteOffset equal to byteLimit, passes
     * assertValid, while a negative offset or one past the limit fails it.
     */
    public void reset(byte[] bytes, int byteOffset, int byteLimit) {
        this.data = bytes;
        bytePos = byteOffset;
        limit = byteLimit;
        bitPos = 0;

        assertValid();
    }

    public boolean canRead(int count) {
        // If there were no emulation prevention bytes these variable definitions would make sense.
        // This makes the subsequent calculations easier to follow.
        int byteOffset = bytePos + count / 8;
        // Example: bytePos 2, bitPos 6 and count 10 give byteOffset 3 and bitOffset 8, which the
        // next two lines turn into byteOffset 4 and bitOffset 0.
        int bitOffset = bitPos + count % 8;
        // Handle cases where 'count' plus the current bit position causes 'bitOffset' to wrap.
        byteOffset += bitOffset / 8;
        bitOffset %= 8;
        // The byte offset and bit offset calculated thus far are naive in the sense that they may
        // include emulation prevention bytes. This is handled below by comparing the position to
        // the position of the end of the data (taking into account emulation prevention bytes).
        for (int i = bytePos + 1; i <= byteOffset && byteOffset < limit; i++) {
            if (isEmulationPreventionByte(i)) {
                // The emulation prevention byte causes our calculated byteOffset and bitOffset to be
                // out by one byte compared to their actual positions.
                byteOffset++;
                i += 2;
            }
        }
        return byteOffset < limit || (byteOffset == limit && bitOffset == 0);
    }

    public boolean readBit() {
        // Bits are read most significant first; bitPos 0 is mask 0x80.
        boolean returnValue = (data[bytePos] & (0x80 >> bitPos)) != 0;
        skipBit();
        return returnValue;
    }

    public int readBits(int numBits) {
        int returnValue = 0;

        // Example: from bitPos 4, 12 bits give bitPos 16; the loop ORs in byte 0 shifted left by 8
        // and leaves bitPos at 8, the next step ORs in byte 1 unshifted, and the mask keeps the
        // low 4 bits of byte 0 plus all of byte 1.
        bitPos += numBits;
        // Each whole byte crossed is shifted into place; e.g. 12 bits from bitPos 0 take 8 bits of
        // the first byte shifted left by 4, then the top 4 of the next.
        while (bitPos > 8) {
            bitPos -= 8;
            returnValue |= (0xFF & data[bytePos]) << bitPos;
            bytePos += (isEmulationPreventionByte(bytePos + 1)) ? 2 : 1;
        }

        returnValue |= (0xFF & data[bytePos]) >> (8 - bitPos);
        // Keeps only the low numBits; with 32 the shift is 0 and all bits stay.
        returnValue &= 0xFFFFFFFF >>> (32 - numBits);

        // The loop stops at 8 rather than 0, so a field that ends on a byte end reads that byte
        // above and only moves on here, stepping over any escape byte.
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += (isEmulationPreventionByte(bytePos + 1)) ? 2 : 1;
        }

        assertValid();
        return returnValue;
    }

    /**
     * ue(v): count leading zeros n, then read n bits; e.g. 00111 gives 2 zeros and bits 11 (3), so
     * 3 + 3 = 6.
     */
    public final int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // With no leading zeros the code is the single bit 1, the value is 0 and readBits is not
        // called.
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public int readSignedExpGolomb() {
        int codeNum = readUnsignedExpGolomb();
        // Odd code numbers map to positive and even to negative values: 5 gives 3, 6 gives -3, 0
        // gives 0.
        return ((codeNum % 2 == 0) ? -1 : 1) * ((codeNum + 1) / 2);
    }

    public int readUnsignedExpGolombAlias() {
        return readUnsignedExpGolomb();
    }

    public void skipBit() {
        if (++bitPos == 8) { // Since the bit position can only be changed by 1 it's
            bitPos = 0; // safe to use == to test for wrapping.
            bytePos += (isEmulationPreventionByte(bytePos + 1)) ? 2 : 1;
        }

        assertValid();
    }

    public void skipBits(int numBits) {
        int oldBytePos = bytePos;
        bytePos += numBits / 8;
        bitPos += numBits % 8;
        // Example: bitPos 6 plus 5 gives 11, so the position moves one more byte and bitPos
        // becomes 3.
        if (bitPos > 7) {
            ++bytePos;
            bitPos -= 8;
        }

        // Each escape byte crossed pushes the position one further; i skips past it so the zeros
        // that follow cannot be matched twice.
        for (int i = oldBytePos + 1; i <= bytePos; i++) {
            if (isEmulationPreventionByte(i)) {
                ++bytePos;
                i += 2;
            }
        }

        assertValid();
    }

    public boolean hasMoreRbspData() {
        int tempByteOffset = bytePos;
        int tempBitOffset = bitPos;
        // Count the zero bits before the next set bit; the position is restored afterwards.
        int ignored = 0;
        // Scans for the next set bit, then puts the position back, so the stream is not moved.
        while (bytePos < limit && !readBit()) {
            ignored++;
        }
        // Stopping at the limit means only zero bits were left, so there is no more payload.
        boolean moreRbspData = bytePos != limit;
        bytePos = tempByteOffset;
        bitPos = tempBitOffset;
        // More data exists only if the whole next Exp-Golomb code (2n+1 bits) fits before the
        // limit.
        return moreRbspData && canRead(ignored * 2 + 1);
    }

    public final boolean isEmulationPreventionByte(int index) {
        // Index must be at least 2 so the two preceding bytes exist.
        return 2 <= index && index < limit && data[index] == (byte) 0x03
                && data[index - 2] == 0 && data[index - 1] == 0;
    }

}
