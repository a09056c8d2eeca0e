/*
 * View contract for a lesson screen: it shows a lesson, toggles loading, shows toasts, failures or
 * an empty state, and exposes the campus context.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public interface LessonEditView extends WeLiveBaseView<LessonNameEditContract> {
    void showLesson(TXWLLessonModel lesson);

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showFailure(String message);

    void showEmpty();

    CampusContext getTxContext();
}
