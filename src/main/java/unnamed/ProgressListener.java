/*
 * Callback interface that reports progress as a single integer id.
 */
package unnamed;

public interface ProgressListener {

  void onProgress(int id);

}
