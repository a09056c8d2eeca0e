package unnamed;

/**
 * Declares start, stop, pause and resume callbacks, with no state.
 */
public interface Lifecycle2 {

    public void start();

    public void stop();

    public void pause();

    public void resume();
}
