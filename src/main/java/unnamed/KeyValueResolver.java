package unnamed;

/**
 * Looks up a request handle by its key.
 */
public interface KeyValueResolver {
    RequestRegistry.RequestHandle findEntry(String key);
}
