/*
 * Lists what the presenter can do to the create screen: show the lesson and a loading state,
 * report one empty or invalid field through each tip method, and signal a finished publish through
 * onPublishSuccess.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Contract of the lesson-create screen towards {@link LessonCreatePresenter}.
 */
public interface LessonCreateView extends WeLiveBaseView<LessonCreateContract> {
    CampusContext getTxContext();

    void showLesson(TXWLLessonModel lesson);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showLogoEmptyTip();

    void showTitleEmptyTip();

    void showIntroduceEmptyTip();

    void showCategoryEmptyTip();

    void showStartTimeError();

    void showPasswordEmptyTip();

    void showPasswordErrorTip();

    void onPublishSuccess();
}
