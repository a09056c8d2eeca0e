/*
 * The presenter drives this view: it toggles loading, shows a lesson or an empty state, reports
 * messages, and ends editing through finishWithDescription with the saved text.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * View contract for showing a single lesson, with loading, message and empty states, and handing
 * the saved description back to the caller.
 */
public interface LessonDescEditView extends WeLiveBaseView<LessonDescEditContract> {
    void showLoading();

    void hideLoading();

    void showLesson(TXWLLessonModel lesson);

    void finishWithDescription(String description);

    CampusContext getTxContext();

    void showMessage(String message);

    void showEmpty();
}
