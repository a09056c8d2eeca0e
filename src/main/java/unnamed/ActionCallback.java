/*
 * Callback pair for signalling when an action starts and when it stops.
 */
package unnamed;

public interface ActionCallback {

    void onStart();

    void onStop();

}
