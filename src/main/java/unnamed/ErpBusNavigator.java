/*
 * Implements ErpBusInterface by turning each bus request into a screen launch, a background
 * service call or a posted event. Every interface method first calls isContextNull and returns
 * silently, sometimes after a debug log, when the ReportContext or its wrapped context is null.
 * Methods that take an Activity or Fragment also return when that is null. Past the guard, the
 * ReportContext is converted with CampusUtils.fromCampusInfo and handed to the target activity's
 * static launcher along with the ids given. The two fetch methods query the campus contact service
 * and answer through ResultCallback as a success flag plus a string, while openChargeSuccess only
 * posts an event.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEClassroomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.TXEClassZoomClassListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomStudentHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit.TXECommentAddEditActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseStudentDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseSettingMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXEExportSignTableSelectActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.recharge.TXEEnrollRechargeSettingActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup.TXESignUpActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.funds.TXEFundsHomeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.audition.TXEAuditionLessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.main.TXEMakeupMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity.TXECampusRankingMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity.TXERankingMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignLessonActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.ui.demo.TXImagePickerDemoActivity;

import java.util.List;

/**
 * Has no fields, so each call depends only on its own arguments and on the static helpers it
 * reaches.
 */
public class ErpBusNavigator implements ErpBusInterface {

    @Override
    public void openStudentRechargeSetting(Activity activity, ReportContext context, long studentId, String studentName, String studentMobile, String studentAvatar, int requestCode) {
        // The guard runs before anything reads the context, so a missing context or activity ends
        // the call with no screen, no callback and no exception for the caller.
        if (activity == null || isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openStudentRechargeSetting activity == null");
            return;
        }
        // The recharge launcher takes a student model, so the loose fields are packed into a fresh
        // one; any field not set here keeps the value the model's constructor gave it.
        TXEStudentInfoInCampusGroupModel student = new TXEStudentInfoInCampusGroupModel();
        student.id = studentId;
        student.name = studentName;
        student.mobile = studentMobile;
        student.avatar = studentAvatar;
        // requestCode is handed through unchanged so the caller can match the reply to this
        // request.
        TXEEnrollRechargeSettingActivity.startForResult(activity, student, requestCode, CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openStudentEnrollChooseCourse(Activity activity, ReportContext context, String name, String mobile, long userId) {
        if (activity == null || isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openStudentEnrollChooseCourse activity == null");
            return;
        }
        TXEStudentInfoInCampusGroupModel student = new TXEStudentInfoInCampusGroupModel();
        student.name = name;
        student.mobile = mobile;
        student.id = userId;
        // The campus id is copied from the ReportContext, so the student model carries the
        // caller's campus and not a default.
        student.campusId = context.campusId;
        TXESignUpActivity.Launcher.start(CampusUtils.fromCampusInfo(context), student);
    }

    @Override
    public void fetchLessonStatus(ReportContext context, long studentId, long courseId, final ResultCallback callback) {
        if (isContextNull(context)) {
            return;
        }
        // The request is sent even when callback is null; in that case the reply is just dropped.
        CampusComponents.getInstance(CampusUtils.fromCampusInfo(context)).getContactService().confirmCommentRead(studentId, courseId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object obj) {
                // A result code of 0 counts as success and is reported with an empty message; any
                // other code forwards the service's message with a false flag.
                if (rt.code == 0) {
                    if (callback != null)
                        callback.onResult(true, "");
                } else {
                    if (callback != null)
                        callback.onResult(false, rt.message);
                }
            }
        });
    }

    @Override
    public void openCourseStudentDetail(Activity activity, ReportContext context, long userId, long courseId, int requestCode) {
        if (activity == null || isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openCourseStudentDetail activity == null");
            return;
        }

        TXCourseStudentDetailActivity.launchForResult(activity, userId, courseId, requestCode, CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openAuditionLessonDetail(ReportContext context, long auditionId, long userId) {
        if (isContextNull(context))
            return;
        TXEAuditionLessonDetailActivity.launcher.launchDetail(CampusUtils.fromCampusInfo(context), auditionId, userId);
    }

    @Override
    public void openLessonDetail(ReportContext context, long lessonId) {
        if (isContextNull(context))
            return;
        TXELessonDetailActivity.launch(CampusUtils.fromCampusInfo(context), lessonId);
    }

    @Override
    public void openCommentAddEdit(Fragment fragment, ReportContext context, long lessonId, long userId, String commentModelJson, int requestCode) {
        // Fragment-based variant: the add/edit screen is started for the fragment, so requestCode
        // belongs to that fragment.
        if (fragment == null || isContextNull(context)) {
            return;
        }
        // The comment arrives as JSON and is parsed first; when parsing yields null the method
        // returns before any screen opens.
        TXCommentModel txCommentModel = JsonUtils.fromJson(commentModelJson, TXCommentModel.class);
        LogUtils.logDebug("TXEBusImpl", "comment json = " + commentModelJson);
        if (txCommentModel == null)
            return;
        // The class id is taken from the parsed comment's classModel, the lesson id from the
        // argument, and the comment is converted to the V2 model the screen expects.
        TXECommentAddEditActivityV2.Launcher.startForFragment(fragment, CampusUtils.fromCampusInfo(context), txCommentModel.classModel.id, lessonId, null, TXECommentModelV2.convert(txCommentModel), requestCode);
    }

    @Override
    public void openSignHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openSignHome checkContextNull(txBusContext)");
            return;
        }
        TXESignMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openSignLesson(ReportContext context, long userId, boolean isStudentRecord) {
        if (isContextNull(context))
            return;
        TXESignLessonActivity.launch(CampusUtils.fromCampusInfo(context), userId, isStudentRecord);
    }

    @Override
    public void openMoneyHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openMoneyHome activity == null");
            return;
        }
        TXEFundsHomeActivity.launchOverview(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openChargeSuccess(ReportContext context, long studentId, String amount) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openChargeSuccess txBusContext == null");
            return;
        }
        // Opens no screen: it only fills a TimeValue and posts it through EventUtils for whatever
        // subscribers are registered.
        TimeValue timeValue = new TimeValue();
        timeValue.studentId = studentId;
        // For example "12.50" becomes 12.5; "" or "abc" throws NumberFormatException, which is
        // logged, amount keeps its constructed value, and the event is still posted.
        try {
            timeValue.amount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            LogUtils.logInfo("TXEBusImpl", e);
        }
        EventUtils.postEvent(timeValue);
    }

    @Override
    public void openCourseTable(ReportContext context, long lessonId) {
        if (isContextNull(context))
            return;
        TXCourseTableActivity.launchForStudent(CampusUtils.fromCampusInfo(context), lessonId);
    }

    @Override
    public void openLessonComment(ReportContext context, long lessonId, long userId) {
        if (isContextNull(context))
            return;
        TXELessonCommentActivity.start(CampusUtils.fromCampusInfo(context), lessonId, userId);
    }

    @Override
    public void openCourseScheduleHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openCourseScheduleHome checkContextNull(txBusContext)");
            return;
        }
        TXCourseScheduleMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openCommentHome(ReportContext context) {
        if (isContextNull(context)) {
            return;
        }
        TXECommentHomeActivity.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openCommentDetail(ReportContext context, long commentId, long lessonId, long userId, long courseId, String commentContentJson) {
        if (isContextNull(context)) {
            return;
        }
        // commentContentJson is forwarded as a raw string here, unlike openCommentAddEdit, which
        // parses it first.
        TXECommentDetailActivityV2.LAUNCHER.launch(CampusUtils.fromCampusInfo(context), commentId, lessonId, userId, courseId, commentContentJson);
    }

    @Override
    public void openCommentDetailWithFragment(Fragment fragment, ReportContext context, long commentId, long lessonId, long userId, long courseId, String commentContentJson, int requestCode) {
        if (fragment == null || isContextNull(context)) {
            return;
        }
        // Same screen as openCommentDetail, but started for a result on the fragment with
        // requestCode.
        TXECommentDetailActivityV2.LAUNCHER.launchForResult(fragment, CampusUtils.fromCampusInfo(context), commentId, lessonId, userId, courseId, commentContentJson, requestCode);
    }

    @Override
    public void openCampusRankingHome(ReportContext context) {
        if (isContextNull(context))
            return;
        TXECampusRankingMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openRankingHome(ReportContext context) {
        if (isContextNull(context))
            return;
        TXERankingMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openCourseSettingHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openCourseSettingHome checkContextNull(txBusContext)");
            return;
        }
        TXECourseSettingMainActivity.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openCourseTableHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openCourseTableHome checkContextNull(txBusContext)");
            return;
        }
        TXCourseTableActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openEnrollHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openEnrollHome checkContextNull(txBusContext)");
            return;
        }
        TXEEnrollMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openTeacherHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openTeacherHome checkContextNull(txBusContext)");
            return;
        }
        TXETeacherMainActivity.launch(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void exportStudentSignRecord(ReportContext context, long id, String lessonDate) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "exportStudentSignRecord checkContextNull(txBusContext)");
            return;
        }
        // The student record is downloaded at once with the student sign type, while
        // exportCourseSignRecord first opens a selection screen.
        ExportFileUtils.downloadSignInByType(CampusUtils.fromCampusInfo(context), id, ExportFileUtils.TYPE_STUDENT_SIGN, lessonDate, 0L, 0L);
    }

    @Override
    public void exportCourseSignRecord(ReportContext context, long id, String lessonDate) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "exportCourseSignRecord checkContextNull(txBusContext)");
            return;
        }
        // Instead of downloading, opens the export selection screen and passes it the course sign
        // type and date to use there.
        TXEExportSignTableSelectActivity.launch(CampusUtils.fromCampusInfo(context), id, ExportFileUtils.TYPE_COURSE_SIGN, lessonDate);
    }

    @Override
    public void fetchCommentList(ReportContext context, final ResultCallback callback) {
        // A null callback is rejected up front, so no request is sent when nobody would receive
        // the list.
        if (callback == null || isContextNull(context))
            return;
        CampusComponents.getInstance(CampusUtils.fromCampusInfo(context)).getContactService().loadCommentDrafts(new ServiceDataRequester.ListCallback<TXCommentModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXCommentModel> list, Object obj) {
                if (rt.code == 0) {
                    // The list is serialized to JSON because ResultCallback carries only a flag
                    // and a string; on failure the string is the service's message.
                    callback.onResult(true, JsonUtils.toJson(list));
                } else {
                    callback.onResult(false, rt.message);
                }
            }
        });
    }

    @Override
    public void openClassroomHome(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "openClassroomHome checkContextNull(txBusContext)");
            return;
        }
        TXEClassroomListActivity.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openMakeupHome(ReportContext context) {
        if (isContextNull(context))
            return;
        TXEMakeupMainActivity.companion.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openClassZoomClassList(ReportContext context) {
        if (isContextNull(context))
            return;
        TXEClassZoomClassListActivity.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void openClassZoomHomework(ReportContext context, long courseId, int type) {
        if (isContextNull(context))
            return;
        TXEClassZoomStudentHomeworkDetailActivity.launch(CampusUtils.fromCampusInfo(context), courseId, type);
    }

    @Override
    public void resetSession(ReportContext context) {
        if (isContextNull(context)) {
            LogUtils.logDebug("TXEBusImpl", "resetSession txBusContext == null");
            return;
        }
        // The Intent is built against the wrapped Android context, which the guard above has
        // checked for null.
        Intent intent = new Intent(context.context, TXImagePickerDemoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.context.startActivity(intent);
    }

    public final boolean isContextNull(ReportContext context) {
        // The short-circuit order matters: context is tested before context.context is read, so a
        // null ReportContext yields true instead of throwing.
        return context == null || context.context == null;
    }
}
