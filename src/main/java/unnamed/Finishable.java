package unnamed;

/**
 * Implemented by anything that reports when it has finished.
 */
public interface Finishable {
    /*
     * Called when finished
     */
    void onFinish();
}
