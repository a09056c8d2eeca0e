/*
 * Every operation is keyed by a string, and span lookups also take a byte position. Methods that
 * read or change stored spans or files declare CacheException. getCacheSpace, getCachedLength and
 * removeSpan declare none.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * Cache of byte ranges (spans) stored in files under a string key.
 */
public interface Cache {
  long getCacheSpace();
  /**
   * May return null, so callers must check the result.
   */
  @Nullable
  CacheSpan peekSpan(String key, long position) throws CacheException;
  /**
   * Non-blocking variant; it returns a File instead of a span and does not throw
   * InterruptedException.
   */
  File startReadWriteNonBlocking(String key, long position, long length) throws CacheException;
  void commitFile(CacheSpan file) throws CacheException;
  void removeSpan(CacheSpan span);
  void removeFile(File file) throws CacheException;
  void release(String key, long position) throws CacheException;
  long getCachedLength(String key);

  /**
   * May block waiting for the range, hence InterruptedException.
   */
  CacheSpan startReadWrite(String key, long position) throws InterruptedException, CacheException;

  /**
   * Being an IOException, it can be handled on the same path as other I/O errors.
   */
  class CacheException extends IOException {
    public CacheException(String message) {
      super(message);
    }

    /**
     * Wraps another failure and keeps it as the cause.
     */
    public CacheException(Throwable cause) {
      super(cause);
    }
  }

  /**
   * Told when spans are added, removed or replaced by a touched copy.
   */
  interface CacheListener {
    void onSpanAdded(Cache cache, CacheSpan span);
    void onSpanRemoved(Cache cache, CacheSpan span);
    void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
  }
}
