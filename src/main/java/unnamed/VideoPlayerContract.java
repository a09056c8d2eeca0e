package unnamed;

public interface VideoPlayerContract extends PresenterLifecycle {
    void showLoading();

    void hideLoading();

    void showError();

    /**
     * Shows the outcome of a submit with its code, title, message and id.
     */
    void showSubmitResult(int code, String title, String message, long id);

}
