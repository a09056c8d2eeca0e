package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for ExoPlayer 2.x's SimpleCache (not served before 2.19): spans of each key's content
 * kept as files in one directory, indexed in memory, with the evictor told of every change.
 */
public final class SimpleCache implements Cache {
    public final File cacheDir;
    public final CacheEvictor evictor;
    public final Map<String, TreeSet<CacheSpan>> spans = new HashMap<>();
    public final Map<String, Long> contentLengths = new HashMap<>();
    public final Set<String> lockedKeys = new HashSet<>();
    public long totalSpace;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        // Only creates the directory: unlike ExoPlayer's SimpleCache, which indexes the span files
        // already in it, this index starts empty, so files left from earlier runs are not found.
        cacheDir.mkdirs();
        evictor.onCacheInitialized();
    }

    @Override
    public synchronized long getCacheSpace() {
        return totalSpace;
    }

    @Override
    public synchronized CacheSpan startReadWrite(String key, long position) throws InterruptedException, CacheException {
        while (true) {
            CacheSpan span = peekSpan(key, position);
            if (span != null) {
                return span;
            }
            wait();
        }
    }

    /**
     * The cached span holding position, or a hole span (no file) locked for writing, or null when
     * another writer holds the key.
     */
    @Override
    public synchronized CacheSpan peekSpan(String key, long position) throws CacheException {
        TreeSet<CacheSpan> keySpans = spans.get(key);
        if (keySpans != null) {
            for (CacheSpan span : keySpans) {
                if (span.lastModified <= position && position < span.lastModified + span.length) {
                    return span;
                }
            }
        }
        if (lockedKeys.contains(key)) {
            return null;
        }
        lockedKeys.add(key);
        long holeLength = -1;
        if (keySpans != null) {
            for (CacheSpan span : keySpans) {
                if (span.lastModified > position) {
                    holeLength = span.lastModified - position;
                    break;
                }
            }
        }
        return new CacheSpan(key, position, holeLength, System.currentTimeMillis(), null);
    }

    @Override
    public synchronized File startReadWriteNonBlocking(String key, long position, long length) throws CacheException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        evictor.onStartFile(this, key, position, length);
        return new File(cacheDir, Math.abs(key.hashCode()) + "." + position + "." + System.currentTimeMillis() + ".exo");
    }

    /** Adds a written span (its file complete) to the index. */
    @Override
    public synchronized void commitFile(CacheSpan span) throws CacheException {
        if (span.file == null || !span.file.exists()) {
            throw new CacheException("Missing cache file: " + span.file);
        }
        TreeSet<CacheSpan> keySpans = spans.get(span.name);
        if (keySpans == null) {
            keySpans = new TreeSet<>();
            spans.put(span.name, keySpans);
        }
        keySpans.add(span);
        totalSpace += span.length;
        evictor.onSpanAdded(this, span);
        notifyAll();
    }

    /** Removes a cached span (deleting its file), or gives up the write lock a hole span holds. */
    @Override
    public synchronized void removeSpan(CacheSpan span) {
        if (!span.hasFile) {
            lockedKeys.remove(span.name);
            notifyAll();
            return;
        }
        TreeSet<CacheSpan> keySpans = spans.get(span.name);
        if (keySpans != null && keySpans.remove(span)) {
            totalSpace -= span.length;
            span.file.delete();
            if (keySpans.isEmpty()) {
                spans.remove(span.name);
            }
            evictor.onSpanRemoved(this, span);
        }
    }

    @Override
    public synchronized void removeFile(File file) throws CacheException {
        if (file.exists() && !file.delete()) {
            throw new CacheException("Could not delete " + file);
        }
    }

    /** Records the content length of key. */
    @Override
    public synchronized void release(String key, long length) throws CacheException {
        contentLengths.put(key, length);
    }

    @Override
    public synchronized long getCachedLength(String key) {
        Long length = contentLengths.get(key);
        return length == null ? -1 : length;
    }
}
