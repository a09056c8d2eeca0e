package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * View contract for a lesson screen; implementations receive a lesson and drive loading, empty,
 * error and content states.
 */
public interface LessonView2 extends ValueCallback2<WeLiveLessonView2> {

  void showLesson(TXWLLessonModel lesson);

  void onLessonChanged();

  void showLoading();

  void hideLoading();

  void showMessage(String message);

  CampusContext getTxContext();

  void showEmptyState();

  void showRetry();

  void showNetworkError();

  void refreshData();

  void showContent();

  void showPlaceholder();

  void dismissProgress();
}
