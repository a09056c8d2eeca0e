/*
 * Declares what a live lesson list screen takes from its LiveLessonListContract presenter:
 * loading, empty, error and retry states, refresh completion, lesson lists with a state code,
 * single-lesson add, remove, update and change notices, and the campus context.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import java.util.List;

public interface LessonListView extends WeLiveBaseView<LiveLessonListContract> {
    boolean isActive();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError(long l, String msg);

    void showRetry();

    void onLessonClicked(TXWLLessonModel lesson);

    void onLessonSelected2(TXWLLessonModel lesson);

    void showProgress();

    void onRefreshDone();

    void showLessons(List<TXWLLessonModel> list, int state);

    void onLessonAdded(TXWLLessonModel lesson);

    void onLessonRemoved(TXWLLessonModel lesson);

    void onLessonUpdated(TXWLLessonModel lesson);

    void onLessonChanged(TXWLLessonModel lesson);

    CampusContext getTxContext();
}
