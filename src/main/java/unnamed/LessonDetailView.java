package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;

/**
 * The audition lesson detail screen (TXEAuditionLessonDetailActivity) as
 * AuditionLessonDetailPresenter drives it: the detail, the loading dialog, the load and remark-save
 * errors, and the two ways a saved remark closes the screen.
 */
public interface LessonDetailView extends BaseView<AuditionLessonDetailContract> {
    void showLessonDetail(TXELessonDetailModel lessonDetail);

    void finishAuditionSaved();

    void finishSaved();

    void showLoadError(RequestResult result);

    void showSaveError(RequestResult result);

    void hideLoading();

    void showLoading();

    CampusContext getTxContext();

    boolean isActive();
}
