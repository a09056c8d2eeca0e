/*
 * Creates a CancellationHandler around the given CoroutineJob and returns it typed as p72.
 */
package unnamed;

public final class CancellationHandlerFactory {
    public static final p72 createFlow(CoroutineJob block) {
        return new CancellationHandler(block);
    }

}
