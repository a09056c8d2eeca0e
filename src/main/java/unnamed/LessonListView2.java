package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.List;

/**
 * View side of the lesson list, paired with LessonListPresenter through ViewContract.
 */
public interface LessonListView2 extends BaseView2<LessonListPresenter> {


    /**
     * Load and save failures are reported separately so each can be shown differently.
     */
    void showLoadError(ApiResponse2 response);

    void showSaveError(ApiResponse2 response);

    void hideLoading();

    void showLoading();

    boolean isActive();

    void showError(ApiResponse2 response);

    CampusContext getTxContext();

    void onBackPressed();

    void showToast(String text);

    void refresh();


    void showLessons(List<TXECourseLessonModel> lessons, int visibleLessonNumByPerson);
}
