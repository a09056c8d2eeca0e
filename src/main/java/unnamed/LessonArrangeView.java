package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;

import java.util.List;

/**
 * View contract for arranging lessons: paged student lists, teacher choices, time selection and
 * submit state.
 */
public interface LessonArrangeView extends BaseView<LessonArrangeContract> {

    void setArrangePlanVisible(boolean visible);

    void showStudents(List<TXEStudentModel> studentModels);

    void setDeleteVisible(boolean visible);

    void showEmptyState();

    int getCurrentPage();

    void clearSelection();

    /**
     * Opens the list screen of the lesson's students (type 0) or temporary students (type 2).
     */
    void startStudentList(long courseId, long lessonId, int type);

    CampusContext getTxContext();

    void showTutors(List<TXEOrgTeacherModel> model);

    void showTeacher(List<TXEOrgTeacherModel> model);

    boolean isActive();

    void setArrangeFreeVisible(boolean visible);

    /**
     * The listener receives the dialog's button clicks.
     */
    void showDialog(String message, ConfirmDialog.ButtonClickListener actionListener);

    /**
     * Receives the chosen start time in milliseconds along with a duration value.
     */
    void onTimeSelected(long timeMillis, long durationValue);

    void setTempStudentsVisible(boolean visible);

    void showLoading();

    void hideLoading();

    String getLessonNameInput();

    void switchCampus(long campusId, String campusName, String action);

    void showConfirm(ConfirmDialog.ButtonClickListener actionListener);

    void setSubmitting(boolean b);

    void showForm();

    void showLessonDetail(TXELessonDetailModel model);

    void setEditable(boolean available);
}
