/*
 * Reports upload progress as bytes sent, total bytes and a whole-number percentage.
 */
package unnamed;

/**
 * Told how far an upload through the API has got: bytes sent, total bytes and the percentage.
 */
public interface ProgressCallback {
    void onProgress(long transferredBytes, long totalSize, int percent);
}
