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
     * Closes the screen once the lesson is deleted (course and lesson id) or lessons are arranged (0 and course id).
     */
    void finishChanged(long firstId, long secondId);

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
