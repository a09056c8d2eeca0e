package unnamed;

/**
 * View contract for showing loading and error states.
 */
public interface LoginView extends PresenterLifecycle {
    void showLoading();
    void showError(String msg);
}
