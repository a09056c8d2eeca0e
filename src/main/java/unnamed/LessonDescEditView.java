package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * View contract for showing a single lesson, with loading, error, message and empty states.
 */
public interface LessonDescEditView extends WeLiveBaseView<LessonDescEditContract> {
    void showLoading();

    void hideLoading();

    void showLesson(TXWLLessonModel lesson);

    void showError(String error);

    CampusContext getTxContext();

    void showMessage(String message);

    void showEmpty();
}
