/*
 * Two callbacks, one for each direction of the transition.
 */
package unnamed;

/**
 * Told when the whole app moves between background and foreground.
 */
public interface AppLifecycleListener {
    void onBackground();

    void onForeground();
}
