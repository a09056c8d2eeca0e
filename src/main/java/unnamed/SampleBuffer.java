package unnamed;

import java.util.Arrays;

/**
 * Collects one tagged unit of bytes behind a fixed three-byte 00 00 01 prefix.
 */
public final class SampleBuffer {

    public final int tag;

    public byte[] data;
    public int size;

    public boolean started;
    public boolean finished;

    public SampleBuffer(int tag, int initialSize) {
        this.tag = tag;
        // Three extra bytes hold the prefix, so initialSize counts payload bytes only.
        data = new byte[initialSize + 3];
        data[2] = (byte) 0x01;
    }

    public void reset() {
        started = false;
        finished = false;
    }

    /**
     * Starts collecting data if the given tag matches this buffer's tag.
     *
     * @param tag The tag of the data that follows.
     */
    public void matchTag(int tag) {
        // A new tag may only be matched after the previous collection was ended by consume.
        Assertions.checkState(!started);
        started = tag == this.tag;
        if (started) {
            size = 3;  // keep the 00 00 01 prefix at the start of the buffer
            finished = false;
        }
    }

    /**
     * Indicates whether collected data has been completed by {@link #consume(int)}.
     *
     * @return True if the collected data is complete.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Appends a chunk of data while collecting.
     *
     * @param data byte array to copy new data from
     * @param offset offset into the byte array to start copying data from
     * @param limit copying will stop just before this position in byte array
     */
    public void append(byte[] data, int offset, int limit) {
        if (!started) {
            return;
        }
        int readLength = limit - offset;
        // Grows to twice the needed size, so repeated appends copy less often; for example size 3
        // plus 10 bytes into a 8-byte array gives 26.
        if (this.data.length < size + readLength) {
            this.data = Arrays.copyOf(this.data, (size + readLength) * 2);
        }
        System.arraycopy(data, offset, this.data, size, readLength);
        size += readLength;
    }


    /**
     * Stops collecting and drops the given number of trailing bytes. Calling this method when not
     * collecting is a no-op.
     *
     * @param offset Number of trailing bytes to drop from the collected data.
     * @return True if data was being collected.
     */
    public boolean consume(int offset) {
        if (!started) {
            return false;
        }
        // The count is subtracted without a lower bound, so the caller must keep offset within the
        // collected length.
        size -= offset;
        started = false;
        finished = true;
        return true;
    }

}
