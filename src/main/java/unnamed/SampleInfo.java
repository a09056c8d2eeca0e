/*
 * Sample holder with crypto info, a timestamp and a ByteBuffer. The buffer's allocation mode is
 * fixed when the object is built: mode 1 allocates on the heap, mode 2 allocates direct, and mode
 * 0 cannot allocate at all. ensureCapacity grows the buffer and keeps the bytes already written;
 * flipBuffer readies them for reading.
 */
package unnamed;

import java.nio.ByteBuffer;

public class SampleInfo extends BaseTrackState {
    public final CryptoInfo cryptoInfo;
    public long timeUs;
    public final int allocationMode;
    public ByteBuffer data;

    public static SampleInfo create() {
        return new SampleInfo(0);
    }

    public SampleInfo(int allocationMode) {
        this.cryptoInfo = new CryptoInfo();
        this.allocationMode = allocationMode;
    }

    /**
     * True only in mode 0 with no buffer yet.
     */
    public final boolean isUnallocated() {
        return this.data == null && this.allocationMode == 0;
    }

    /**
     * capacity is the number of bytes needed beyond the current position. For example, position
     * 100, capacity 50 and a 120-byte buffer give a new 150-byte buffer. The first 100 bytes are
     * copied over and the position stays at 100.
     */
    public void ensureCapacity(int capacity) {
        if(this.data == null) {
            this.data = allocateBuffer(capacity);
        } else {
            int capacity2 = this.data.capacity();
            int position = this.data.position();
            int requiredCapacity = position + capacity;
            if(capacity2 < requiredCapacity) {
                ByteBuffer newData = allocateBuffer(requiredCapacity);
                if(position > 0) {
                    this.data.position(0);
                    this.data.limit(position);
                    newData.put(this.data);
                }

                this.data = newData;
            }

        }
    }

    public final void flipBuffer() {
        this.data.flip();
    }

    @Override
    public void clear() {
        super.clear();
        if(this.data != null) {
            this.data.clear();
        }
    }

    public final boolean isTooLarge() {
        return this.getFlag(1073741824);
    }

    public final ByteBuffer allocateBuffer(int size) {
        if(this.allocationMode == 1) {
            return ByteBuffer.allocate(size);
        } else if(this.allocationMode == 2) {
            return ByteBuffer.allocateDirect(size);
        } else {
            // Mode 0, or any mode other than 1 and 2, throws, reporting the current capacity
            // against the requested size.
            int currentSize = this.data == null?0:this.data.capacity();
            throw new IllegalStateException("Buffer too small (" + currentSize + " < " + size + ")");
        }
    }
}
