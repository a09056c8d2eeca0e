/*
 * Registers string action keys on the shared ActionRouter. When one fires, its handler turns the
 * string parameters into typed ids and calls into CommentRequestHelper; one handler launches
 * TXNSMiniOfficialWebsiteActivity instead. No key is routed until registerSchemes has run,
 * normally on the instance from getManager. The handlers that take parameters follow one pattern:
 * an optional permission check with a toast, null-map and empty-string checks that log and return,
 * parsing whose NumberFormatException is logged and swallowed so the value stays 0, then a range
 * check before the call. openConsultDetail and openStudentDetail hold the positive-id guard for
 * four of those handlers.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;

import java.util.Map;

import unnamed.ActionRouter.ActionHandler;

public class SchemeRegisterManager {
    /**
     * Log tag passed to every LogUtils call in this class, including those made from the anonymous
     * handlers.
     */
    private static final String TAG = "TXSchemeRegisterManager";

    public SchemeRegisterManager() {
    }

    /**
     * The JVM initializes this holder class, and so builds instance, only on first access, which
     * happens once without explicit locking. The public constructor still lets other code create
     * separate instances.
     */
    public static final class InstanceHolder {
        public static final SchemeRegisterManager instance = new SchemeRegisterManager();

        public static SchemeRegisterManager getInstance() {
            return instance;
        }
    }

    /**
     * Entry point used to reach the instance kept in InstanceHolder; the first call triggers that
     * class's initialization.
     */
    public static SchemeRegisterManager getManager() {
        return InstanceHolder.getInstance();
    }

    /**
     * Shared guard for the add_consult and action_to_crm_clue_detail handlers. Those handlers pass
     * their id here even when parsing failed, so this check also catches bad input. Example: cid
     * "abc" throws, cId stays 0, it is logged here as invalid and markCommentRead is not called.
     */
    public final void openConsultDetail(@NonNull CampusContext context, long consultId) {
        if (consultId <= 0) {
            LogUtils.debug(TAG, "openConsultDetail invalid consultId " + consultId);
            return;
        }
        CommentRequestHelper.markCommentRead(context, consultId);
    }

    /**
     * Same guard for the student_info and action_to_crm_student_detail handlers. A negative or
     * unparsable id ends here with a debug log, and only a positive id reaches
     * CommentRequestHelper.deleteComment.
     */
    public final void openStudentDetail(@NonNull CampusContext context, long sId) {
        if (sId <= 0) {
            LogUtils.debug(TAG, "openStudentDetail invalid studentId " + sId);
            return;
        }
        CommentRequestHelper.deleteComment(context, sId);
    }

    /**
     * Each call registers one anonymous handler per key on ActionRouter.getInstance(). Every
     * handler receives a context, host and parameter map, and none of them reads host. A key's
     * handler is only reachable once this has run.
     */
    public void registerSchemes() {
        ActionRouter.getInstance().register("action_to_chat", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // A route dispatched without a query map stops here with only a debug log, so the
                // user sees nothing.
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_CHAT params == null");
                    return;
                }
                String userIdStr = params.get("userId");
                String userRoleStr = params.get("userRole");
                String userTypeStr = params.get("userType");
                // All three values must be present and non-empty; any one missing ends the handler
                // before parsing.
                if (TextUtils.isEmpty(userIdStr) || TextUtils.isEmpty(userRoleStr) || TextUtils.isEmpty(userTypeStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_CHAT params == null");
                    return;
                }
                long userId = 0;
                int userRole = 0;
                int userType = 0;
                // Values are parsed in order, and the first failure skips the rest, which keep 0.
                // Example: userId "12" and userRole "x" leave role and type at 0, and since only
                // userId is checked below, pageComments still runs with (12, 0, 0).
                try {
                    userId = Long.parseLong(userIdStr);
                    userRole = Integer.parseInt(userRoleStr);
                    userType = Integer.parseInt(userTypeStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_CHAT NumberFormatException " + e.getMessage());
                }
                // Only userId is range-checked. A zero or negative role or type is passed on
                // unchanged.
                if (userId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_CHAT invalid userId " + userId);
                    return;
                }
                // The argument order is userId, userType, then userRole, which differs from the
                // order the parameters are read in.
                CommentRequestHelper.pageComments(context, userId, userType, userRole);
            }
        });

        ActionRouter.getInstance().register("add_consult", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // The permission check runs before the params are inspected. A user without
                // permission 4 gets the no-permission toast even for a malformed link.
                if (!TXAccountManager.getInstance().hasPermission(4L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_ADD_CONSULT params == null");
                    return;
                }
                // The id is read from the "cid" key. The range check is left to openConsultDetail,
                // so this handler only needs a non-empty string.
                String idstr = params.get("cid");
                if (TextUtils.isEmpty(idstr)) {
                    LogUtils.debug(TAG, "ACTION_TO_ADD_CONSULT params cIdStr");
                    return;
                }
                long cId = 0;
                try {
                    cId = Long.parseLong(idstr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_ADD_CONSULT NumberFormatException " + e.getMessage());
                }
                // cId is 0 here whenever parsing failed, and openConsultDetail turns that into a
                // logged no-op.
                openConsultDetail(context, cId);
            }
        });

        ActionRouter.getInstance().register("student_info", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // Permission 5 guards this handler and action_to_crm_student_detail, the two
                // handlers that reach openStudentDetail.
                if (!TXAccountManager.getInstance().hasPermission(5L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_STUDENT_INFO params == null");
                    return;
                }
                // The id comes from the "sid" key. action_to_crm_student_detail reads the same
                // value from "student_id" and ends in the same call.
                String idStr = params.get("sid");
                if (TextUtils.isEmpty(idStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_STUDENT_INFO params sIdStr isEmpty");
                    return;
                }
                long sId = 0;
                try {
                    sId = Long.parseLong(idStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_STUDENT_INFO NumberFormatException " + e.getMessage());
                }
                openStudentDetail(context, sId);
            }
        });

        ActionRouter.getInstance().register("action_to_crm_clue_detail", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // This handler mirrors add_consult with the same permission 4, but reads the id
                // from "clue_id". Both handlers end in openConsultDetail.
                if (!TXAccountManager.getInstance().hasPermission(4L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_CLUE_DETAIL params == null");
                    return;
                }
                String idstr = params.get("clue_id");
                if (TextUtils.isEmpty(idstr)) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_CLUE_DETAIL params cIdStr isEmpty");
                    return;
                }
                long cId = 0;
                try {
                    cId = Long.parseLong(idstr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_CRM_CLUE_DETAIL NumberFormatException " + e.getMessage());
                }
                openConsultDetail(context, cId);
            }
        });

        ActionRouter.getInstance().register("action_to_crm_student_detail", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (!TXAccountManager.getInstance().hasPermission(5L)) {
                    // Unlike the other permission checks, this one shows an inline literal text
                    // rather than the R.string.tx_no_permission resource. Changing the message
                    // means editing this line.
                    ToastUtil.showShortText("没有相关权限，请联系管理员添加");
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_STUDENT_DETAIL params == null");
                    return;
                }
                // The key is "student_id". The value is parsed and then range-checked inside
                // openStudentDetail.
                String idstr = params.get("student_id");
                if (TextUtils.isEmpty(idstr)) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_STUDENT_DETAIL params sIdStr isEmpty");
                    return;
                }
                long sId = 0;
                try {
                    sId = Long.parseLong(idstr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_CRM_STUDENT_DETAIL NumberFormatException " + e.getMessage());
                }
                openStudentDetail(context, sId);
            }
        });

        ActionRouter.getInstance().register("action_to_crm_clue_list", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // A permission check shared with the other clue handlers (permission 4). It runs
                // before any parameter is read.
                if (!TXAccountManager.getInstance().hasPermission(4L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_CLUE_LIST params == null");
                    return;
                }
                String tabIdStr = params.get("tabId");//tabId 是传递 类型 要显示哪个list
                String orderStr = params.get("order");
                String commonFilterStr = params.get("commonFilter");
                // key and title are read up front because a search request takes a different path
                // from the tab listing below.
                String searchKey = params.get("key");
                String searchTitle = params.get("title");
                // A non-empty "key" switches to search: filterComments gets the key and the title,
                // which may be null, and the tab parameters are ignored even if tabId is missing.
                if (!TextUtils.isEmpty(searchKey)) {
                    CommentRequestHelper.filterComments(context, searchKey, searchTitle);
                    return;
                }

                // Without a search key, tabId is required. order and commonFilter are optional.
                if (TextUtils.isEmpty(tabIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_CLUE_LIST params typeStr isEmpty");
                    return;
                }
                int tabId = 0;
                long order = 0;
                long commonFilter = 0;
                // A missing order or commonFilter (null) defaults to 0 without parsing. A present
                // but empty one throws after tabId is set, leaving both at 0. There is no range
                // check, so a non-numeric tabId sends sortComments (0, 0, 0).
                try {
                    tabId = Integer.parseInt(tabIdStr);
                    order = (orderStr != null) ? Long.parseLong(orderStr) : 0;
                    commonFilter = (commonFilterStr != null) ? Long.parseLong(commonFilterStr) : 0;
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_CRM_CLUE_LIST NumberFormatException " + e.getMessage());
                }
                CommentRequestHelper.sortComments(context, tabId, order, commonFilter);
            }
        });

        ActionRouter.getInstance().register("backlog_info", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // Permission 134 guards this handler and action_to_crm_todo_home.
                if (!TXAccountManager.getInstance().hasPermission(134L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_TODO_TASK params == null");
                    return;
                }
                // The to-do id comes from the "bid" key.
                String bIdStr = params.get("bid");
                if (TextUtils.isEmpty(bIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_TODO_TASK params bIdStr isEmpty");
                    return;
                }
                long bId = 0;
                try {
                    // The value is parsed with Integer.parseInt, so digits beyond the int range
                    // throw. Example: "3000000000" is logged as a NumberFormatException, bId stays
                    // 0 and the check below rejects it.
                    bId = Integer.parseInt(bIdStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_CRM_TODO_TASK NumberFormatException " + e.getMessage());
                }
                // This catches both explicit non-positive ids and failed parses, since either
                // leaves bId at or below 0.
                if (bId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_CRM_TODO_TASK invalid bId " + bId);
                    return;
                }
                CommentRequestHelper.openTodoTask(context, bId);
            }
        });

        // Each parameterless handler from here on ignores params and host and makes a single call
        // with the context. Of these, only action_to_crm_todo_home checks a permission first.
        ActionRouter.getInstance().register("action_to_enrollment_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.loadTeacherList(context);
            }
        });
        // The ERP homes the grid's tiles name: sign-up, funds, rankings, campus rankings, courses.
        ActionRouter.getInstance().register("action_to_enroll_main", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.retryUpload(context);
            }
        });
        // In this block the route keys and the helper method names do not match (this key calls
        // loadCourseInfo). Find a route by its key string rather than by the method it calls.
        ActionRouter.getInstance().register("action_to_funds_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.loadCourseInfo(context);
            }
        });
        // The ranking key forwards to lockComments with the context only. No permission check or
        // parameter handling applies.
        ActionRouter.getInstance().register("action_to_ranking_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.lockComments(context);
            }
        });
        ActionRouter.getInstance().register("action_to_campus_ranking_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.resetComments(context);
            }
        });
        // action_to_class_zoom calls resumeUpload. Like its neighbours, it runs no matter what
        // parameters the route carries.
        ActionRouter.getInstance().register("action_to_class_zoom", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.resumeUpload(context);
            }
        });
        ActionRouter.getInstance().register("action_to_course_setting", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.unlockComments(context);
            }
        });

        // The course schedule and makeup homes (the ERP bus), as the grid's tiles open them.
        ActionRouter.getInstance().register("action_to_course_schedule_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.loadCommentTemplates(context);
            }
        });
        // action_to_makeup_home forwards to pauseUpload with only the context.
        ActionRouter.getInstance().register("action_to_makeup_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.pauseUpload(context);
            }
        });
        // The comment home (statistics, tendency, records), as the grid's tile opens it.
        ActionRouter.getInstance().register("action_to_comment_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.archiveComments(context);
            }
        });

        // The marketing module's activity and group-SMS homes (its bus entries).
        ActionRouter.getInstance().register("action_to_marketing_party", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.reopenComment(context);
            }
        });
        // action_to_group_sms calls loadSubjects. The route's parameters are never read.
        ActionRouter.getInstance().register("action_to_group_sms", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.loadSubjects(context);
            }
        });
        // The WeChat helper (the CRM bus), whose linked view offers batch articles.
        ActionRouter.getInstance().register("action_to_wechat_helper", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.markAllRead(context);
            }
        });

        // The live room home (the welive bus), as the grid's live lessons tile opens it.
        ActionRouter.getInstance().register("action_to_welive_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.loadHistoryComments(context);
            }
        });

        // The mini website hub (TXNSMiniOfficialWebsiteActivity.launch), as the grid's mini website tile opens it.
        ActionRouter.getInstance().register("action_to_mini_website", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // This is the only handler that launches an activity directly rather than going
                // through CommentRequestHelper.
                TXNSMiniOfficialWebsiteActivity.launch(context);
            }
        });

        // The student list (CommentRequestHelper.openStudentList), as the work tab's students entry opens it.
        ActionRouter.getInstance().register("action_to_crm_student_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                CommentRequestHelper.openStudentList(context);
            }
        });

        // The to-do home (CommentRequestHelper.closeComment), with the to-do permission.
        ActionRouter.getInstance().register("action_to_crm_todo_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // Unlike the other parameterless handlers, this one checks permission 134 first
                // and shows the no-permission toast when it is missing.
                if (!TXAccountManager.getInstance().hasPermission(134L)) {
                    ToastUtil.showShortResId(R.string.tx_no_permission);
                    return;
                }
                CommentRequestHelper.closeComment(context);
            }
        });


        //点评详情
        ActionRouter.getInstance().register("action_to_lesson_comment", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // A null map ends here. A map that lacks commentId or studentName still goes on,
                // because only the three ids below are required.
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL params == null");
                    return;
                }
                String courseIdStr = params.get("courseId");
                String lessonIdStr = params.get("lessonId");
                String commentIdStr = params.get("commentId");
                String studentIdStr = params.get("studentUserId");
                String studentName = params.get("studentName");
                // commentId is left out of the empty check, so it is optional.
                if (TextUtils.isEmpty(courseIdStr) || TextUtils.isEmpty(lessonIdStr) || TextUtils.isEmpty(studentIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL params isEmpty");
                    return;
                }
                long courseId = 0;
                long lessonId = 0;
                long commentId = 0;
                long studentId = 0;
                // Values are parsed with Integer.parseInt in the order course, lesson, student,
                // then comment. An absent commentId makes Integer.parseInt(null) throw after the
                // other three are set. The error is logged and the handler goes on with commentId
                // 0.
                try {
                    courseId = Integer.parseInt(courseIdStr);
                    lessonId = Integer.parseInt(lessonIdStr);
                    studentId = Integer.parseInt(studentIdStr);
                    commentId = Integer.parseInt(commentIdStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_ERP_COMMENT_DETAIL NumberFormatException " + e.getMessage());
                }
                // Only the three required ids are range-checked. commentId may be 0, and
                // studentName may be null when it reaches saveCommentDetail.
                if (courseId <= 0 || lessonId <= 0 || studentId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL invalid courseId or lessonId or studentId ");
                    return;
                }
                CommentRequestHelper.saveCommentDetail(context, courseId, lessonId, studentId, commentId, studentName);
            }
        });

        ActionRouter.getInstance().register("action_to_student_homework_detail", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_STUDENT_HOMEWORK_DETAIL params == null");
                    return;
                }
                // Both the homework id and the type must be present and non-empty.
                String studentHomeworkIdStr = params.get("studentHomeworkId");
                String typeStr = params.get("type");
                if (TextUtils.isEmpty(studentHomeworkIdStr) || TextUtils.isEmpty(typeStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_STUDENT_HOMEWORK_DETAIL params isEmpty");
                    return;
                }
                long studentHomeworkId = 0;
                int type = 0;
                try {
                    studentHomeworkId = Long.parseLong(studentHomeworkIdStr);
                    type = Integer.parseInt(typeStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_ERP_STUDENT_HOMEWORK_DETAIL NumberFormatException " + e.getMessage());
                }
                // type 0 is accepted, and only a negative type is refused. Example:
                // studentHomeworkId "7" with type "x" leaves type 0 and calls
                // updateCommentStatus(context, 7, 0).
                if (studentHomeworkId <= 0 || type < 0) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_STUDENT_HOMEWORK_DETAIL invalid studentHomeworkId or type");
                    return;
                }
                CommentRequestHelper.updateCommentStatus(context, studentHomeworkId, type);
            }
        });

        ActionRouter.getInstance().register("action_to_sign_in_lesson_detail", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_SIGN_IN_LESSON_DETAIL params == null");
                    return;
                }
                // A single lessonId is required. A failed parse leaves 0, which the range check
                // below rejects.
                String lessonIdStr = params.get("lessonId");
                if (TextUtils.isEmpty(lessonIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_SIGN_IN_LESSON_DETAIL params isEmpty");
                    return;
                }
                long lessonId = 0;
                try {
                    lessonId = Long.parseLong(lessonIdStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_SIGN_IN_LESSON_DETAIL NumberFormatException " + e.getMessage());
                }
                if (lessonId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_SIGN_IN_LESSON_DETAIL invalid lessonId ");
                    return;
                }
                // This route always passes false as the third argument to setCommentVisibility.
                CommentRequestHelper.setCommentVisibility(context, lessonId, false);
            }
        });

        // The sign-in home that the grid's Attendance tile names.
        ActionRouter.getInstance().register("action_to_sign_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // action_to_sign_home forwards the context to loadStudentList without reading
                // params.
                CommentRequestHelper.loadStudentList(context);
            }
        });

        ActionRouter.getInstance().register("action_to_lesson_detail", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_LESSON_DETAIL params == null");
                    return;
                }
                // This follows the same lessonId validation as action_to_sign_in_lesson_detail but
                // ends in fetchLessonDetail.
                String lessonIdStr = params.get("lessonId");
                if (TextUtils.isEmpty(lessonIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_LESSON_DETAIL params isEmpty");
                    return;
                }
                long lessonId = 0;
                try {
                    lessonId = Long.parseLong(lessonIdStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_LESSON_DETAIL NumberFormatException " + e.getMessage());
                }
                if (lessonId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_LESSON_DETAIL invalid lessonId ");
                    return;
                }
                CommentRequestHelper.fetchLessonDetail(context, lessonId);
            }
        });

        ActionRouter.getInstance().register("action_to_lesson_comment_home", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL_HOME params == null");
                    return;
                }
                String lessonIdStr = params.get("lessonId");
                // The "courseId" parameter is stored as classId. It is passed before lessonId in
                // the queryLessonRange call below.
                String classIdStr = params.get("courseId");
                if (TextUtils.isEmpty(lessonIdStr) || TextUtils.isEmpty(classIdStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL_HOME params isEmpty");
                    return;
                }
                long lessonId = 0;
                long classId = 0;
                try {
                    // If lessonId fails to parse, classId is never parsed, and both stay 0 so the
                    // check below rejects the request.
                    lessonId = Long.parseLong(lessonIdStr);
                    classId = Long.parseLong(classIdStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_ERP_COMMENT_DETAIL_HOME NumberFormatException " + e.getMessage());
                }
                if (lessonId <= 0 || classId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_COMMENT_DETAIL_HOME invalid lessonId or classId");
                    return;
                }
                CommentRequestHelper.queryLessonRange(context, classId, lessonId);
            }
        });

        ActionRouter.getInstance().register("action_to_audition_lesson", new ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                if (params == null) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_AUDITION_LESSON_DETAIL params == null");
                    return;
                }
                // The "lessonId" parameter is read into classId and "userId" into sId. They are
                // passed in that order to loadCommentRange.
                String classIdStr = params.get("lessonId");
                String sidStr = params.get("userId");
                if (TextUtils.isEmpty(classIdStr) || TextUtils.isEmpty(sidStr)) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_AUDITION_LESSON_DETAIL params isEmpty");
                    return;
                }
                long classId = 0;
                long sId = 0;
                try {
                    classId = Long.parseLong(classIdStr);
                    sId = Long.parseLong(sidStr);
                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, "ACTION_TO_ERP_AUDITION_LESSON_DETAIL NumberFormatException " + e.getMessage());
                }
                // Both values must be positive. A parse failure on either one leaves a 0 that
                // stops the handler here.
                if (classId <= 0 || sId <= 0) {
                    LogUtils.debug(TAG, "ACTION_TO_ERP_AUDITION_LESSON_DETAIL invalid lessonId or userId");
                    return;
                }
                CommentRequestHelper.loadCommentRange(context, classId, sId);
            }
        });
    }
}
