/*
 * Exposes a single accessor for a CoroutineContext supplied by the implementer.
 */
package unnamed;

public interface ContextProvider {
    public CoroutineContext getContext();
}
