/*
 * Abstract task base whose subclasses must handle a Throwable through onError.
 */
package unnamed;

public abstract class ErrorCallback2 extends BaseTask implements ThrowableCallback<Throwable, Unit> {
    public abstract void onError(Throwable throwable);
}
