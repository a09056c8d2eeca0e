package unnamed;

/**
 * What the lesson detail screen (TXEAuditionLessonDetailActivity) asks of
 * AuditionLessonDetailPresenter: showLoading loads the lesson detail, showError saves its remark.
 */
public interface AuditionLessonDetailContract extends PresenterLifecycle {
    void showLoading();
    void showError(String msg);
}
