package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.List;

/**
 * View contract of the enroll lesson-picking screen; the presenter tells it what to render.
 */
public interface CourseLessonView extends BaseView<ArrangeLessonsContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showContent();

    void showEmptyState();

    void showSelectAllButton();

    void showLoading();

    void hideLoading();

    void showError(RequestResult rt);

    void showClassName(String className);

    void showCourseName(String courseName);

    void showMessage(String hour);

    void showTip(String hour);

    void showDateText(String content);

    void showSubtitle(String content);

    void showLessonId(long lessonId);

    void finishPage();

    void refresh();

    void showLoadError(RequestResult error);

    void showLessonList(List<TXECourseLessonModel> arr);

    void showLessonDetail(TXECourseLessonModel itemData);

    void showLessonUpdated(TXECourseLessonModel itemData);

    void showTeacherName(String content);

    void setEditable(boolean editable);

    void dismissDialog();
}
