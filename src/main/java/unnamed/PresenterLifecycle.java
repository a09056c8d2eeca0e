/*
 * Two methods with no arguments or results, called in the order init, then destroy.
 */
package unnamed;

/**
 * Lifecycle of a presenter or view contract: init when its screen is set up, destroy when the
 * screen goes away (requests still running are cancelled there).
 */
public interface PresenterLifecycle {
    void init();

    void destroy();
}
