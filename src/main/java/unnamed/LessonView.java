/*
 * Declares what the lesson-edit screen offers its presenter: campus context access, lesson
 * display, a progress and loading toggle, a general error, and start-time and password tips.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Contract of the lesson-edit screen towards {@link LessonPresenter}.
 */
public interface LessonView extends WeLiveBaseView<WeLiveLessonContract> {
    CampusContext getTxContext();

    void showLesson(TXWLLessonModel lesson);

    void showProgress();

    void hideLoading();

    void showError(String message);

    void showStartTimeError();

    void showPasswordEmptyTip();

    void showPasswordErrorTip();
}
