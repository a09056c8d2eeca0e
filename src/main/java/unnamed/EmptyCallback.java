/*
 * Supplies a do-nothing onProgress, so subclasses need not handle progress reports.
 */
package unnamed;

public abstract class EmptyCallback implements FileProgressListener {
    @Override
    public void onProgress(long current, long total, Object tag) {

    }
}
