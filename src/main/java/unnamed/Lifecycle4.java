package unnamed;

/**
 * Paired setup and teardown calls; destroy is expected to follow init.
 */
public interface Lifecycle4 {

    void init();

    void destroy();
}
