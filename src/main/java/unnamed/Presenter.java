/*
 * Lifecycle contract for a presenter, with one call to start it and one to release it.
 */
package unnamed;

public interface Presenter {
    void init();
    void destroy();
}
