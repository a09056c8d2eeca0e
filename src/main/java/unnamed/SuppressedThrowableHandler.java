/*
 * Records exception as suppressed on cause with Throwable.addSuppressed, after ParameterChecks
 * rejects either argument when null.
 */
package unnamed;

public class SuppressedThrowableHandler extends PlatformSupport {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        ParameterChecks.checkParameterNotNull(cause, "cause");
        ParameterChecks.checkParameterNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
