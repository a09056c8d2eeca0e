/*
 * Declares what the lesson-picking screen can be told to render: loading, error and content
 * states, the lesson list, scrolling to one lesson and refreshing one lesson, the select-all and
 * unselect buttons, whether commit is enabled, and the hour and lesson totals. Counts and hours
 * arrive as ready-formatted strings, so the view only displays them. The presenter type comes from
 * the BaseView type argument.
 */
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

    void refreshList();

    void showSelectAllButton();

    void showAutoSelected();

    void showUnselectButton();

    void showError(RequestResult rt);

    void showSelectedHours(String hours);

    void showUnscheduledHours(String hours);

    void showSelectedLessons(String count);

    void showUnscheduledLessons(String count);

    void showResetDialog(String message);

    void showMaxLessonCount(String count);

    void openScheduleSuccess(long classId);

    void showLoading();

    void hideLoading();

    void showLoadError(RequestResult error);

    void showLessonList(List<TXECourseLessonModel> arr);

    void scrollToLesson(TXECourseLessonModel lesson);

    void showLessonUpdated(TXECourseLessonModel itemData);

    void showMaxLessonHours(String hours);

    void setCommitEnabled(boolean enabled);

    void clearStats();
}
