/*
 * Declares the screen calls: loading and upload progress, the title and content shown, which hints
 * and buttons appear or are enabled, and the outcome of a publish or close. The hint setters split
 * by mode: homework, notice and answer.
 */
package unnamed;

/**
 * The class-circle editor screen (title plus rich text) as its presenters drive it: the homework,
 * answer and update presenters, and UploadPresenter for the media uploads before a publish.
 */
public interface ClassZoomEditView extends BaseView<ClassZoomEditContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showUploading();

    void hideUploading();

    void setUploadProgress(int progress);

    void onUploadError();

    void setContentLength(int length);

    void showTitle(String title);

    void showContent(String content);

    void setSubmitVisible(boolean visible);

    void setTitleVisible(boolean visible);

    void setHomeworkHints();

    void setNoticeHints();

    void setAnswerHints();

    void setDraftEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    /**
     * Carries what a success screen needs about the published item and its class.
     */
    void openPublishSuccess(long classId, long homeworkId, int type, String title, String className);

    void onPublishSuccess();

    void confirmClose();

    void close();
}
