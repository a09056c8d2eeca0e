package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * Defines a span of data that may or may not be cached.
 */
public class CacheSpan implements Comparable<CacheSpan> {

    public final String name;
    /**
     * The position of the {@link CacheSpan} in the source.
     */
    public final long lastModified;
    /**
     * The length of the {@link CacheSpan}, or -1 if this is an open-ended
     * {@link CacheSpan}.
     */
    public final long length;
    /**
     * Whether the {@link CacheSpan} is cached. Always false if {@link #isMissingFile()} is true.
     */
    public final boolean hasFile;
    @Nullable
    public final File file;

    public final long offset;

    /**
     * Creates a span; it is cached when {@code file} is non-null.
     *
     * @param key      The key whose data is being looked up.
     * @param position The position of the {@link CacheSpan} in the source.
     */
    public CacheSpan(String key, long position, long length, long offset, @Nullable File file) {
        this.name = key;
        // lastModified holds the position argument, and compareTo orders spans by it.
        this.lastModified = position;
        this.length = length;
        // Derived from file, so isMissingFile() is true exactly when file is null.
        this.hasFile = file != null;
        this.file = file;
        this.offset = offset;
    }

    @Override
    public int compareTo(@NonNull CacheSpan another) {
        // Spans are ordered by name first, then by position within the same name.
        if (!this.name.equals(another.name)) {
            return this.name.compareTo(another.name);
        }
        long startOffsetDiff = this.lastModified - another.lastModified;
        // The sign of the long difference is used, because casting it to int would truncate large
        // gaps.
        return startOffsetDiff == 0 ? 0 : ((startOffsetDiff < 0) ? -1 : 1);
    }

    /**
     * Indicates whether the span is a hole or a data block.
     *
     * @return Whether the span does not exist in the cache. False if the span exists in the cache
     * and {@link #file} is valid.
     */
    public boolean isMissingFile() {
        return !hasFile;
    }

    /**
     * Returns whether the length of the span is unbounded.
     */
    public boolean isLengthUnknown() {
        return length == -1L;
    }
}
