/*
 * Base for callbacks that take a Throwable and return Unit.
 */
package unnamed;

public abstract class ErrorCallback implements ThrowableCallback<Throwable, Unit> {

    public abstract Unit invoke(Throwable error);
}
