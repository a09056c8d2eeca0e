/*
 * A contract with no arguments and no results; implementers keep their own state between the two
 * calls.
 */
package unnamed;

/**
 * Paired setup and teardown calls; destroy is expected to follow init.
 */
public interface BasePresenter {

    void init();

    void destroy();
}
