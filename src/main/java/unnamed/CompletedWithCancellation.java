/*
 * Holds a result value together with a cancellation callback; toString prints only the result.
 */
package unnamed;

public final class CompletedWithCancellation {
    public ThrowableCallback<Throwable, Unit> onCancellation;

    public Object result;

    @Override
    public String toString() {
        return "CompletedWithCancellation[" + result + "]";
    }
}
