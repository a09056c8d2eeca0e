package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;

/**
 * View contract for the lesson detail screen, covering loading, error, failure and empty states.
 */
public interface LessonDetailView extends BaseView<AuditionLessonDetailContract> {
    void showLessonDetail(TXELessonDetailModel lessonDetail);

    void showLoading();

    void hideLoading();

    void showError(RequestResult message);

    void showFailure(RequestResult message);

    void showEmpty();

    void hideEmpty();

    CampusContext getTxContext();

    boolean isActive();
}
