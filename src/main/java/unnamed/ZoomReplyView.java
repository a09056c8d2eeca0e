package unnamed;

public interface ZoomReplyView extends PresenterLifecycle {
    void showLoading();

    void hideLoading();

    void showError();

    /**
     * Shows the outcome of a submit with its code, title, message and id.
     */
    void showSubmitResult(int code, String title, String message, long id);

}
