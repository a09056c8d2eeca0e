/*
 * Callback for a file operation: success yields a FileResult, failure the FileNode.
 */
package unnamed;

public interface ResultCallback2 {
    public void onSuccess(FileResult result);

    public void onFailure(FileNode info);
}
