/*
 * Declares a single method, destroy, which takes no arguments and returns nothing.
 */
package unnamed;

/**
 * A presenter as its screen sees it: destroy lets go of the screen and its requests.
 */
public interface TxView {
    void destroy();
}
