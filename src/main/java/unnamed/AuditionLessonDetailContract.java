/*
 * Declares the two operations a lesson-detail presenter offers on top of the init and destroy
 * lifecycle.
 */
package unnamed;

/**
 * What the lesson detail screen (TXEAuditionLessonDetailActivity) asks of
 * AuditionLessonDetailPresenter: loading the lesson detail and saving its remark.
 */
public interface AuditionLessonDetailContract extends PresenterLifecycle {
    void loadLessonDetail();
    void saveRemark(String remark);
}
