/*
 * View contract that adds an int status display and a data request to PresenterLifecycle.
 */
package unnamed;

public interface StatusView extends PresenterLifecycle {
    void showStatus(int state);
    void getData();
}
