/*
 * Supplies a session key as a string when asked.
 */
package unnamed;

public interface SessionKeyProvider {
    String getSessionKey();
}
