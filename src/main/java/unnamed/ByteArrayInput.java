/*
 * Read-only cursor over the window [position, limit) of a byte array. Call setBuffer or reset
 * before reading, because buffer starts null.
 */
package unnamed;

public final class ByteArrayInput extends AbstractBuffer {

    public byte[] buffer;
    public int position;
    public int limit;

    @Override
    public int read(final byte[] out, int offset, int length) {
        // read copies at most the remaining bytes. Example: with position 7, limit 10 and a
        // request for 5, it copies 3, moves position to 10 and returns 3. skip has no bounds
        // check, so available can drop below zero.
        final int available = available();
        if (length > available) length = available;
        if (length > 0) {
            System.arraycopy(buffer, position, out, offset, length);
            skip(length);
        }
        return length;
    }

    @Override
    public void skip(final int length) {
        position += length;
    }

    @Override
    public void write(final byte[] data, int offset, int length) {
        throw new UnsupportedOperationException("No writing allowed!");
    }

    @Override
    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int available() {
        return limit - position;
    }

    public void setBuffer(final byte[] data) {
        reset(data, 0, data.length);
    }

    /**
     * limit is set to offset plus length, so reset(data, 4, 6) exposes bytes 4 to 9.
     */
    public void reset(final byte[] data, final int offset, final int length) {
        this.buffer = data;
        this.position = offset;
        this.limit = offset + length;
    }

    /**
     * Only the array reference is dropped. position and limit keep their values.
     */
    public void clear() {
        buffer = null;
    }
}
