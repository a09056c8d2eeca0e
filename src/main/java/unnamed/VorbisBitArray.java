/*
 * Bit reader over a fixed byte array. bytePosition and bitOffset together form the read cursor;
 * readBit and readBits take bits at the cursor and advance it through skipBits. skipBits checks
 * after each move that the cursor stays inside the array. Values fill from the least significant
 * end.
 */
package unnamed;

/**
 * Reads bits from a byte array, least significant bit of each byte first.
 */
public final class VorbisBitArray {

    public final byte[] data;
    public final int limit;

    public int bytePosition;
    public int bitOffset;

    /**
     * @param data The data to read.
     */
    public VorbisBitArray(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    /**
     * bytePosition may equal limit only when bitOffset is 0, meaning every bit has been consumed.
     */
    public final void checkInvariants() {
        Assertions.checkState(bytePosition >= 0 && (bytePosition < limit
                || (bytePosition == limit && bitOffset == 0)));
    }


    public int getBitPosition() {
        // Example: byte 2 at offset 3 is bit position 19.
        return (bytePosition * 8) + bitOffset;
    }

    public boolean readBit() {
        // Shifts the current byte right by bitOffset so the wanted bit lands at bit 0.
        boolean returnValue = (((data[bytePosition] & 0xFF) >> bitOffset) & 0x1) == 1;
        skipBits(1);
        return returnValue;
    }


    /**
     * The first byte gives m bits from bitOffset upward, and later whole bytes are shifted in
     * above them, then the result is masked to numBits. Example: bitOffset 3 and numBits 7 take 5
     * bits from one byte and 2 from the next.
     */
    public int readBits(int numBits) {

        int tmpByte = bytePosition;
        int returnValue = 0;
        int m = Math.min(numBits, 8 - bitOffset);
        // 0xFF >> (8 - m) keeps the low m bits, e.g. 0x1F for m 5.
        returnValue = (((data[tmpByte++] & 0xFF) >> bitOffset) & (0xFF >> (8 - m)));
        int bitsReadSoFar = m;
        while (bitsReadSoFar < numBits) {
            returnValue |= ((data[tmpByte++] & 0xFF) << bitsReadSoFar);
            bitsReadSoFar += 8;
        }
        // The loop may read up to seven bits too many by taking whole bytes; the cursor still
        // moves by exactly numBits, and the mask below drops the extra bits.
        bitsReadSoFar = numBits;
        skipBits(bitsReadSoFar);

        // 0xFFFFFFFF >>> (32 - numBits) keeps the low numBits bits, e.g. 0x7F for 7; at 32 nothing
        // is cut.
        returnValue = returnValue & (0xFFFFFFFF >>> (32 - numBits));

        return (returnValue);
    }


    /**
     * Skips the specified number of bits in the bit reader.
     *
     * @param n The number of bits to skip.
     */
    public void skipBits(int n) {
        // Example: skipping 11 bits from offset 6 moves one byte, then 6+3=9 carries into another
        // byte with offset 1.
        bytePosition += (n / 8);
        bitOffset += (n - ((n / 8) * 8));
        if (bitOffset > 7) {
            bytePosition++;
            bitOffset -= 8;
        }
        checkInvariants();
    }

}
