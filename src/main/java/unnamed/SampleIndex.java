/*
 * Holds per-sample tables (sizes, offsets, flags, times) plus a reusable byte buffer of side data,
 * filled either from a StreamInput or from another ParsableByteArray. ensureBuffer sizes the
 * buffer and marks it dirty. readInto or copyOut then fills exactly bufferLength bytes, rewinds
 * the buffer and clears dirty. allocateArrays grows the tables only when they are too small, and
 * reset clears counts and flags while keeping the arrays and buffer for reuse.
 */
package unnamed;

import java.io.EOFException;

/**
 * 一组采样的数据表，以及附加数据的缓存
 */
public final class SampleIndex {

    public int[] sampleSizes;
    public long[] sampleOffsets;

    public int[] sampleFlags;

    public int[] sampleKinds;
    public long[] sampleTimesUs;
    public boolean[] keyframeFlags;

    public boolean[] encryptedFlags;

    public ParsableByteArray buffer;

    public long position;
    public long startOffset, endOffset;
    public int chunkCount;
    public int sampleCount;
    public SampleEncryptionInfo encryptionInfo;
    public long durationUs;
    public int bufferLength;
    public boolean bufferAllocated, dirty;

    public FragmentDefaults source;

    public void readInto(StreamInput input) throws ContentSource.ContentSourceException,
            CacheStore.CacheStoreException, FileSource.FileSourceException, HttpSource.HttpSourceException, RawSource.RawSourceException, EOFException, InterruptedException {
        input.readFullyNoEnd(buffer.data, 0, bufferLength);
        buffer.setPosition(0);
        dirty = false;
    }

    /**
     * 从buffer中读取数据
     */
    public void copyOut(ParsableByteArray buffer) {
        buffer.readBytes(this.buffer.data, 0, bufferLength);
        this.buffer.setPosition(0);
        dirty = false;
    }

    /**
     * 计算指定sample的结束位置
     */
    public long getSampleEnd(int index) {
        // Example: offset 1,000 and size 250 give 1,250, the first byte after that sample.
        return sampleOffsets[index] + sampleSizes[index];
    }

    /**
     * 确保缓存可以放入指定长度的数据，并设置当前的长度
     */
    public void ensureBuffer(int length) {
        // The buffer is replaced only when too small, so its limit may exceed bufferLength. Reads
        // use bufferLength, not the limit.
        if (buffer == null || buffer.getLimit() < length) {
            buffer = new ParsableByteArray(length);
        }
        this.bufferLength = length;
        bufferAllocated = true;
        dirty = true;
    }

    public void allocateArrays(int sampleCount, int chunkCount) {
        this.sampleCount = sampleCount;
        this.chunkCount = chunkCount;
        // sampleTimesUs and sampleFlags are sized by sampleCount; the other five arrays are sized
        // by chunkCount.
        if (sampleFlags == null || sampleFlags.length < sampleCount) {
            sampleTimesUs = new long[sampleCount];
            sampleFlags = new int[sampleCount];
        }
        if (sampleKinds == null || sampleKinds.length < chunkCount) {
            // 预留25%的余量
            int chunkCapacity = (chunkCount * 125) / 100;
            sampleKinds = new int[chunkCapacity];
            sampleSizes = new int[chunkCapacity];
            sampleOffsets = new long[chunkCapacity];
            keyframeFlags = new boolean[chunkCapacity];
            encryptedFlags = new boolean[chunkCapacity];
        }
    }

    public void reset() {
        sampleCount = 0;
        position = 0;
        bufferAllocated = false;
        dirty = false;
        encryptionInfo = null;
    }

}
