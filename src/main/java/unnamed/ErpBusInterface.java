/*
 * Declares the ERP module's operations behind one interface: methods that open screens given ids
 * and names, two fetches that answer through ResultCallback, and two sign-record exports keyed by
 * an id and a lesson date string. Methods that take a requestCode also take the Activity or
 * Fragment the screen is opened from, so implementations have a component to start it with.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * The ERP module's entry points, reached through ServiceLocator and implemented by ErpBusNavigator.
 * Every call carries a non-null ReportContext, while Activity and Fragment arguments may be null
 * and implementations must handle that.
 */
public interface ErpBusInterface {

    void openStudentRechargeSetting(Activity activity, ReportContext context, long studentId, String studentName, String studentMobile, String studentAvatar, int requestCode);
    void openStudentEnrollChooseCourse(Activity activity, ReportContext context, String name, String mobile, long userId);
    /**
     * Reports through the callback rather than a return value.
     */
    void fetchLessonStatus(ReportContext context, long studentId, long courseId, ResultCallback callback);
    void openCourseStudentDetail(Activity activity, ReportContext context, long userId, long courseId, int requestCode);
    void openAuditionLessonDetail(ReportContext context, long auditionId, long userId);
    void openLessonDetail(ReportContext context, long lessonId);
    /**
     * Takes a Fragment rather than an Activity, and the comment model travels as a JSON string.
     */
    void openCommentAddEdit(Fragment fragment, ReportContext context, long lessonId, long userId, String commentModelJson, int requestCode);
    void openSignHome(ReportContext context);
    void openSignLesson(ReportContext context, long userId, boolean isStudentRecord);
    void openMoneyHome(ReportContext context);
    void openChargeSuccess(ReportContext context, long studentId, String amount);
    void openCourseTable(ReportContext context, long lessonId);
    void openLessonComment(ReportContext context, long lessonId, long userId);
    void openCourseScheduleHome(ReportContext context);
    void openCommentHome(ReportContext context);
    /**
     * Same parameters as openCommentDetailWithFragment minus the Fragment and requestCode.
     */
    void openCommentDetail(ReportContext context, long commentId, long lessonId, long userId, long courseId, String commentContentJson);
    void openCommentDetailWithFragment(Fragment fragment, ReportContext context, long commentId, long lessonId, long userId, long courseId, String commentContentJson, int requestCode);
    void openCampusRankingHome(ReportContext context);
    void openRankingHome(ReportContext context);
    void openCourseSettingHome(ReportContext context);
    void openCourseTableHome(ReportContext context);
    void openEnrollHome(ReportContext context);
    void openTeacherHome(ReportContext context);
    /**
     * lessonDate is passed as a String; its format is left to the implementation.
     */
    void exportStudentSignRecord(ReportContext context, long id, String lessonDate);
    void exportCourseSignRecord(ReportContext context, long id, String lessonDate);
    void fetchCommentList(ReportContext context, ResultCallback callback);
    void openClassroomHome(ReportContext context);
    void openMakeupHome(ReportContext context);
    void openClassZoomClassList(ReportContext context);
    /**
     * type is a plain int code whose values are defined by the implementation.
     */
    void openClassZoomHomework(ReportContext context, long courseId, int type);

    /**
     * Opens the image picker demo (a developer tool of the settings screen).
     */
    void resetSession(ReportContext context);

    /**
     * Has one abstract method, so a lambda can implement it.
     */
    interface ResultCallback {

        void onResult(boolean value, String error);
    }
}
