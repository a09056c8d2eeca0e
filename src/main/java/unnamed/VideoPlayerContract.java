package unnamed;

public interface VideoPlayerContract extends PresenterLifecycle {
    void showLoading();

    void hideLoading();

    void showError();

    /**
     * Starts playback: the play type, the video URL or path, the cover and the size in bytes.
     */
    void showSubmitResult(int code, String title, String message, long id);

}
