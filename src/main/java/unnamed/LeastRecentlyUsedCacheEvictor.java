/*
 * Keeps every span it is told about in a sorted set along with a running byte total. It removes
 * spans from the front of that order whenever the total, plus any length about to be written,
 * exceeds maxSize. The cache drives it through the callbacks: onStartFile before a write,
 * onSpanAdded and onSpanRemoved as spans appear and go, and onSpanTouched as a removal followed by
 * an add.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * Evicts least recently touched spans once the total bytes exceed maxSize. It is its own ordering
 * comparator.
 */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor, Comparator<CacheSpan> {

    public final TreeSet<CacheSpan> entries;
    public final long maxSize;

    /**
     * Sum of the lengths of the spans in entries; only onSpanAdded and onSpanRemoved change it.
     */
    public long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        maxSize = maxBytes;
        entries = new TreeSet<>(this);
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        // Frees room before a write so the new length fits within maxSize.
        evictIfNeeded(cache, length);
    }

    @Override
    public void onCacheInitialized() {
        // Do nothing.
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        entries.add(span);
        currentSize += span.length;
        // Evicts at once if the added span pushed the total over the limit.
        evictIfNeeded(cache, 0);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan span) {
        entries.remove(span);
        currentSize -= span.length;
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // The old span is removed first so its bytes are not counted twice.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    // Comparator implementation.

    @Override
    public int compare(CacheSpan lhs, CacheSpan rhs) {
        long offsetDelta = lhs.offset - rhs.offset;
        // Ties on touch time fall back to the span order, so distinct spans are never merged as
        // equal in the set.
        return offsetDelta == 0 ? lhs.compareTo(rhs)
                : (lhs.offset < rhs.offset ? -1 : 1);
    }

    /**
     * For example, with maxSize 100, currentSize 90 and a requiredSpace of 30, the total 120
     * exceeds 100, so front spans are removed until currentSize is 70 or less, or the set runs
     * out.
     */
    public final void evictIfNeeded(Cache cache, long requiredSpace) {
        // Takes the oldest span each time. It also stops when the set is empty, even if the space
        // still isn't met.
        while (currentSize + requiredSpace > maxSize && !entries.isEmpty()) {
            // Removal goes through the cache, which has to call back onSpanRemoved. That callback
            // is the only thing that shrinks entries and currentSize, and so the only way the loop
            // ends.
            cache.removeSpan(entries.first());
        }
    }

}
