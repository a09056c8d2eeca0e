package unnamed;

/**
 * Receives progress as position, total length and a percentage value.
 */
public interface ProgressListener2 {

  void onProgress(long position, long length, int percentage);
}
