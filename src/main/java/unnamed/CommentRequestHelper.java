/*
 * Static entry points that forward campus actions to services obtained from ServiceLocator. Every
 * method but startLogin converts the CampusContext with CampusUtils.toCampusInfo and passes it to
 * one service method, adding any other arguments unchanged. The class keeps no state and every
 * method returns void. loadWithResultCallback and loadWithIndexCallback wrap the caller's listener
 * in a service callback that accepts a null listener. startLogin does not use the locator and
 * starts the login guide directly.
 */
package unnamed;

import android.app.Activity;

import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;

public class CommentRequestHelper {

    /**
     * Sends only the campus info to service 8's openHelpCenter.
     */
    public static void openHelp(CampusContext context) {
        ServiceLocator.getService8().openHelpCenter(CampusUtils.toCampusInfo(context));
    }

    /**
     * Both bounds reach service 3's openLessonComment as given; this method neither checks nor
     * orders start and end.
     */
    public static void queryLessonRange(CampusContext context, long start, long end) {
        ServiceLocator.getService3().openLessonComment(CampusUtils.toCampusInfo(context), start, end);
    }

    /**
     * Forwards id to service 3's openLessonDetail.
     */
    public static void fetchLessonDetail(CampusContext context, long id) {
        ServiceLocator.getService3().openLessonDetail(CampusUtils.toCampusInfo(context), id);
    }

    /**
     * The keyword reaches service 1's searchComments untouched, including null or empty strings.
     */
    public static void searchComments(CampusContext context, String keyword) {
        ServiceLocator.getService1().searchComments(CampusUtils.toCampusInfo(context), keyword);
    }

    public static void openTeacherList(CampusContext context) {
        ServiceLocator.getService3().openTeacherHome(CampusUtils.toCampusInfo(context));
    }

    /**
     * Calls onResult on service 7, whose only input is the campus info.
     */
    public static void loadHistoryComments(CampusContext context) {
        ServiceLocator.getService7().onResult(CampusUtils.toCampusInfo(context));
    }

    /**
     * Calls service 3's openClassroomHome; service 3 receives most of the calls in this class,
     * each with the same campus info conversion.
     */
    public static void openClassroomList(CampusContext context) {
        ServiceLocator.getService3().openClassroomHome(CampusUtils.toCampusInfo(context));
    }

    public static void loadStudentList(CampusContext context) {
        ServiceLocator.getService3().openSignHome(CampusUtils.toCampusInfo(context));
    }

    public static void loadTeacherList(CampusContext context) {
        ServiceLocator.getService2().openRecruitStudentHome(CampusUtils.toCampusInfo(context));
    }

    public static void loadCourseInfo(CampusContext context) {
        ServiceLocator.getService3().openMoneyHome(CampusUtils.toCampusInfo(context));
    }

    /**
     * The id and the visible flag go, in that order, to service 3's openSignLesson.
     */
    public static void setCommentVisibility(CampusContext context, long id, boolean visible) {
        ServiceLocator.getService3().openSignLesson(CampusUtils.toCampusInfo(context), id, visible);
    }

    /**
     * Forwards id to service 2's openStudentDetail.
     */
    public static void deleteComment(CampusContext context, long id) {
        ServiceLocator.getService2().openStudentDetail(CampusUtils.toCampusInfo(context), id);
    }

    public static void openClueList(CampusContext context) {
        ServiceLocator.getService2().openConsultHome(CampusUtils.toCampusInfo(context));
    }

    /**
     * id, score and lessonId reach service 1's updateCommentScore in the same order.
     */
    public static void openCampusSwitch(CampusContext context, long id, long score, long lessonId) {
        ServiceLocator.getService1().updateCommentScore(CampusUtils.toCampusInfo(context), id, score, lessonId);
    }

    public static void loadCommentTemplates(CampusContext context) {
        ServiceLocator.getService3().openCourseScheduleHome(CampusUtils.toCampusInfo(context));
    }

    public static void openTodoTask(CampusContext context, long id) {
        ServiceLocator.getService2().openToDoDetail(CampusUtils.toCampusInfo(context), id);
    }

    public static void openStudentList(CampusContext context) {
        ServiceLocator.getService2().openStudentHome(CampusUtils.toCampusInfo(context));
    }

    public static void openAddRecord(CampusContext context) {
        ServiceLocator.getService2().openAddFollowUpRecord(CampusUtils.toCampusInfo(context));
    }

    /**
     * Invokes onStart on service 6; other methods here call service 6's onPause, onProgress,
     * onResume, onStop and onError, each with the campus info.
     */
    public static void openSchoolMessage(CampusContext context) {
        ServiceLocator.getService6().onStart(CampusUtils.toCampusInfo(context));
    }

    /**
     * Calls onResult on service 9 with only the campus info.
     */
    public static void loadSettings(CampusContext context) {
        ServiceLocator.getService9().onResult(CampusUtils.toCampusInfo(context));
    }

    public static void loadSubjects(CampusContext context) {
        ServiceLocator.getService6().onPause(CampusUtils.toCampusInfo(context));
    }

    /**
     * classId is the only value added to the campus info for service 6's onProgress.
     */
    public static void loadClassDetail(CampusContext context, long classId) {
        ServiceLocator.getService6().onProgress(CampusUtils.toCampusInfo(context), classId);
    }

    /**
     * The remark string is passed to service 2's postEvent.
     */
    public static void updateRemark(CampusContext context, String remark) {
        ServiceLocator.getService2().postEvent(CampusUtils.toCampusInfo(context), remark);
    }

    public static void submitAllDrafts(CampusContext context) {
        ServiceLocator.getService6().onResume(CampusUtils.toCampusInfo(context));
    }

    public static void cancelDrafts(CampusContext context) {
        ServiceLocator.getService6().onStop(CampusUtils.toCampusInfo(context));
    }

    /**
     * studentId and note go to service 3's exportCourseSignRecord.
     */
    public static void saveStudentNote(CampusContext context, long studentId, String note) {
        ServiceLocator.getService3().exportCourseSignRecord(CampusUtils.toCampusInfo(context), studentId, note);
    }

    /**
     * teacherId and note go to service 3's exportStudentSignRecord, which takes the same argument
     * shape as the call in saveStudentNote.
     */
    public static void saveTeacherNote(CampusContext context, long teacherId, String note) {
        ServiceLocator.getService3().exportStudentSignRecord(CampusUtils.toCampusInfo(context), teacherId, note);
    }

    /**
     * Adapts the listener to a TaskListener.StatusCallback; success and errorCode are passed on
     * unchanged.
     */
    public static void loadWithResultCallback(CampusContext context, final OnCommentResultListener callback) {
        ServiceLocator.getService1().loadWithResultCallback(CampusUtils.toCampusInfo(context), new TaskListener.StatusCallback() {
            @Override
            public void onStatus(boolean success, int errorCode) {
                // The null check runs inside the callback, so a null callback is still accepted,
                // the service request still goes out, and the status is dropped.
                if (callback != null) {
                    callback.onResult(success, errorCode);
                }
            }
        });
    }

    /**
     * Adapts the listener to the unread-number callback of service 8's getFeedbackUnreadNum; the
     * count arrives as onIndex's index.
     */
    public static void loadWithIndexCallback(CampusContext context, final OnCommentIndexListener callback) {
        ServiceLocator.getService8().getFeedbackUnreadNum(CampusUtils.toCampusInfo(context), new BusNavigation.UnreadNumCallback() {
            @Override
            public void onUnreadNum(int index) {
                // A null listener is accepted here as well; the count is discarded.
                if (callback != null) {
                    callback.onIndex(index);
                }
            }
        });
    }

    public static void openAddBacklog(CampusContext context) {
        ServiceLocator.getService2().openAddToDo(CampusUtils.toCampusInfo(context));
    }

    /**
     * This is the only method that also takes an Activity. It passes the Activity first to service
     * 2's openAddStudent, with a fixed 0 as the last argument.
     */
    public static void openAddStudent(Activity activity, CampusContext context) {
        ServiceLocator.getService2().openAddStudent(activity, CampusUtils.toCampusInfo(context), 0);
    }

    /**
     * Calls service 2's openToDoHome with only the campus info.
     */
    public static void closeComment(CampusContext context) {
        ServiceLocator.getService2().openToDoHome(CampusUtils.toCampusInfo(context));
    }

    public static void reopenComment(CampusContext context) {
        ServiceLocator.getService6().onError(CampusUtils.toCampusInfo(context));
    }

    /**
     * start and end go to service 3's openAuditionLessonDetail as given.
     */
    public static void loadCommentRange(CampusContext context, long start, long end) {
        ServiceLocator.getService3().openAuditionLessonDetail(CampusUtils.toCampusInfo(context), start, end);
    }

    /**
     * Unlike loadCommentRange, the bounds here are strings. They are passed to service 2's
     * openBatchLeadList without parsing.
     */
    public static void filterComments(CampusContext context, String start, String end) {
        ServiceLocator.getService2().openBatchLeadList(CampusUtils.toCampusInfo(context), start, end);
    }

    public static void archiveComments(CampusContext context) {
        ServiceLocator.getService3().openCommentHome(CampusUtils.toCampusInfo(context));
    }

    public static void updateCommentTitle(CampusContext context, long id, String title) {
        ServiceLocator.getService3().openChargeSuccess(CampusUtils.toCampusInfo(context), id, title);
    }

    /**
     * Adds a fixed false after page and pageSize for service 4's pageComments; callers cannot set
     * it.
     */
    public static void pageComments(CampusContext context, long studentId, int page, int pageSize) {
        ServiceLocator.getService4().pageComments(CampusUtils.toCampusInfo(context), studentId, page, pageSize, false);
    }

    public static void resetComments(CampusContext context) {
        ServiceLocator.getService3().openCampusRankingHome(CampusUtils.toCampusInfo(context));
    }

    /**
     * status goes through as an int to service 3's openClassZoomHomework.
     */
    public static void updateCommentStatus(CampusContext context, long id, int status) {
        ServiceLocator.getService3().openClassZoomHomework(CampusUtils.toCampusInfo(context), id, status);
    }

    public static void lockComments(CampusContext context) {
        ServiceLocator.getService3().openRankingHome(CampusUtils.toCampusInfo(context));
    }

    /**
     * All five values after the campus info keep their order in service 3's openCommentDetail.
     */
    public static void saveCommentDetail(CampusContext context, long id, long requestCode, long resultCode, long value, String text) {
        ServiceLocator.getService3().openCommentDetail(CampusUtils.toCampusInfo(context), id, requestCode, resultCode, value, text);
    }

    public static void unlockComments(CampusContext context) {
        ServiceLocator.getService3().openCourseSettingHome(CampusUtils.toCampusInfo(context));
    }

    public static void markCommentRead(CampusContext context, long id) {
        ServiceLocator.getService2().openConsultDetail(CampusUtils.toCampusInfo(context), id);
    }

    public static void markAllRead(CampusContext context) {
        ServiceLocator.getService2().openWeChatHelper(CampusUtils.toCampusInfo(context));
    }

    /**
     * type, start and end are forwarded to service 2's openConsultList.
     */
    public static void sortComments(CampusContext context, int type, long start, long end) {
        ServiceLocator.getService2().openConsultList(CampusUtils.toCampusInfo(context), type, start, end);
    }

    public static void cancelUpload(CampusContext context) {
        ServiceLocator.getService3().openCourseTableHome(CampusUtils.toCampusInfo(context));
    }

    public static void retryUpload(CampusContext context) {
        ServiceLocator.getService3().openEnrollHome(CampusUtils.toCampusInfo(context));
    }

    public static void pauseUpload(CampusContext context) {
        ServiceLocator.getService3().openMakeupHome(CampusUtils.toCampusInfo(context));
    }

    public static void resumeUpload(CampusContext context) {
        ServiceLocator.getService3().openClassZoomClassList(CampusUtils.toCampusInfo(context));
    }

    /**
     * Opens the login guide; the deep link the app was started with is not carried over.
     */
    public static void startLogin(CampusContext context, String url) {
        // This is the only method that hands the CampusContext itself to the callee, without
        // toCampusInfo.
        TXALoginActivity.startGuide(context);
    }

    /**
     * Receives the success flag and error code from loadWithResultCallback.
     */
    public interface OnCommentResultListener {
        void onResult(boolean success, int errorCode);
    }

    /**
     * Receives the unread count that loadWithIndexCallback gets from service 8.
     */
    public interface OnCommentIndexListener {
        void onIndex(int index);
    }
}
