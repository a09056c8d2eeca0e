package unnamed;

/**
 * A coroutine job that receives the outer cancellable job through handleResult.
 */
public interface ResultHandler extends CoroutineJob {
    void handleResult(CancellableJob outer);
}
