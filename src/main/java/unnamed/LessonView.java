package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * View contract for a single live lesson screen, covering loading, error, empty and content
 * states.
 */
public interface LessonView extends ValueCallback<WeLiveLessonView> {

    void showLesson(TXWLLessonModel lesson);

    void showLoading();

    void showError(String message);

    void hideLoading();

    void showEmpty();

    void showContent();

    CampusContext getTxContext();

    void dismiss();
}
