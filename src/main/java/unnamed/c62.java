/*
 * Generic interface that adds no members to d62; T is unused in its body.
 */
package unnamed;

public interface c62<T> extends d62 {
}
