/*
 * Returns the RequestHandle found for a given key.
 */
package unnamed;

public interface KeyValueResolver {
    RequestHandle findEntry(String key);
}
