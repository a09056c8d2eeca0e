/*
 * Callback that reports transfer progress as a position, a total length and a whole-number
 * percentage.
 */
package unnamed;

/**
 * Receives progress as position, total length and a percentage value.
 */
public interface TransferProgressListener {

  void onProgress(long position, long length, int percentage);
}
