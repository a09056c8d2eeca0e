/*
 * Splits chunks of fixed-size samples into segments of at most 8192 bytes. For each segment it
 * records the file offset, byte size, start time and a flag, and it also keeps the largest size.
 * The static build method returns these in a Layout2 whose parallel arrays hold one entry per
 * segment.
 */
package unnamed;

public final class FixedSampleSizeRechunker {

    /**
     * Holds the five outputs; index i of each array describes segment i.
     */
    public static final class Layout2 {

        public final long[] offsets; // 偏移量
        public final int[] sizes; // 片段大小
        public final int maxSize; // 最大片段大小
        public final long[] timesUs; // 片段播放时间
        public final int[] flags; // 标记

        public Layout2(long[] offsets, int[] sizes, int maxSize, long[] timesUs, int[] flags) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maxSize = maxSize;
            this.timesUs = timesUs;
            this.flags = flags;
        }
    }

    /**
     * chunkOffsets needs an entry for every chunk in chunkSampleCounts. Example with 4 bytes per
     * frame and 10 us per sample: chunks of 3000 samples at offsets 0 and 20000 give segments (0,
     * 8192 bytes, 0 us), (8192, 3808 bytes, 20480 us), (20000, 8192 bytes, 30000 us) and (28192,
     * 3808 bytes, 50480 us), with maxSize 8192.
     */
    public static Layout2 build(int bytesPerFrame, long[] chunkOffsets, int[] chunkSampleCounts,
                                long sampleDurationUs) {

        // Count the number of maximum size segments in all of the chunks.
        // A segment holds at most 8192 bytes.
        int maxSampleCount = 8192 / bytesPerFrame;
        // Example: 4 bytes per frame allows 2048 samples per segment, so a chunk of 5000 samples
        // needs 3 segments of 2048, 2048 and 904 samples.
        int maximumSegmentCount = 0;
        for (int sampleCount : chunkSampleCounts) {
            maximumSegmentCount += Util.ceilDivide(sampleCount, maxSampleCount);
        }

        // The arrays are sized to the exact total because the loop below splits each chunk the
        // same way ceilDivide counts it. A chunk with 0 samples adds no segment.
        long[] offsets = new long[maximumSegmentCount];
        int[] sizes = new int[maximumSegmentCount];
        int maximumSize = 0;
        long[] timesUs = new long[maximumSegmentCount];
        int[] flags = new int[maximumSegmentCount];

        int segmentIndex = 0;
        long timeUs = 0L;

        for (int chunkIndex = 0; chunkIndex < chunkSampleCounts.length; chunkIndex++) {
            int remainderSampleCount = chunkSampleCounts[chunkIndex]; // 剩余的样本数
            long offset = chunkOffsets[chunkIndex];

            while (remainderSampleCount > 0) {
                int segmentSampleCount = Math.min(maxSampleCount, remainderSampleCount);
                offsets[segmentIndex] = offset;
                sizes[segmentIndex] = bytesPerFrame * segmentSampleCount;
                maximumSize = Math.max(maximumSize, sizes[segmentIndex]);
                timesUs[segmentIndex] = timeUs;
                // Every segment gets flag 1; build sets no other value.
                flags[segmentIndex] = 1;
                // Segments of one chunk sit back to back; the next chunk starts again from its own
                // offset.
                offset += sizes[segmentIndex];
                // Time is not reset per chunk, so timestamps run on across the whole table.
                timeUs += sampleDurationUs * segmentSampleCount;
                remainderSampleCount -= segmentSampleCount;
                segmentIndex++;
            }
        }

        return new Layout2(offsets, sizes, maximumSize, timesUs, flags);
    }
}
