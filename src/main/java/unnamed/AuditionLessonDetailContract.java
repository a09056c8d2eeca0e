package unnamed;

/**
 * View contract for showing loading and error states.
 */
public interface AuditionLessonDetailContract extends PresenterLifecycle {
    void showLoading();
    void showError(String msg);
}
