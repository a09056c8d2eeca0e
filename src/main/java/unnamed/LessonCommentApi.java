/*
 * Issues lesson-comment requests under the "/user" path that is added to the inherited base URL.
 * Each method gathers its arguments into a new HashMap of parameters. Listing methods also pass
 * paging through putPageParams. Each method then hands tag, relative path, parameters and callback
 * to the inherited get method and returns its RequestHandle. The comment list, search and
 * statistics calls leave out a keyword that is empty and ids that are not positive. Most other
 * calls put every argument into the map as given, including a null keyword. The one exception is
 * saveTeacherComment, which leaves out a score that is not positive.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;

public class LessonCommentApi extends ApiRequestBase {

    public LessonCommentApi(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * Appends "/user" to the environment's base URL from ApiRequestBase, so every relative path
     * below resolves under it.
     */
    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        return super.getBaseUrl(type) + "/user";
    }

    /**
     * The keyword is sent only when non-empty, and the student and teacher ids only when greater
     * than zero, so 0 or a negative id means no filter on that side. roleType, timeType and
     * scoreType are always sent, and needReplyFlag is fixed at 1. Example: key "", studentUserId
     * 42 and teacherUserId 0 send studentUserId=42 with no keyword or teacherUserId.
     */
    public RequestHandle getCommentPage(Object tag, String key, long studentUserId, long teacherUserId, int roleType,
                                        int timeType, int scoreType, int pageNo, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        if (studentUserId > 0) {
            params.put("studentUserId", studentUserId);
        }
        if (teacherUserId > 0) {
            params.put("teacherUserId", teacherUserId);
        }
        params.put("roleType", roleType);
        params.put("timeType", timeType);
        params.put("scoreType", scoreType);
        params.put("needReplyFlag", 1);
        putPageParams(params, pageNo, pageSize);
        return get(tag, "/lessonComment/page", params, callback);
    }

    /**
     * Applies the same student, teacher and type filters as getCommentPage to the statistics path,
     * without a keyword or paging.
     */
    public RequestHandle getCommentStatistics(Object tag, long studentUserId, long teacherUserId, int roleType, int timeType, int scoreType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (studentUserId > 0) {
            params.put("studentUserId", studentUserId);
        }
        if (teacherUserId > 0) {
            params.put("teacherUserId", teacherUserId);
        }
        params.put("roleType", roleType);
        params.put("timeType", timeType);
        params.put("scoreType", scoreType);
        params.put("needReplyFlag", 1);
        return get(tag, "/lessonComment/commentStatistics", params, callback);
    }

    /**
     * Unlike getCommentPage, this puts the keyword into the map even when it is null or empty.
     * startTime and endTime pass through unchecked.
     */
    public RequestHandle getClassCommentOverview(Object tag, String key, int orderType, long startTime, long endTime,
                                                 int pageNo, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        params.put("orderType", orderType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        putPageParams(params, pageNo, pageSize);
        return get(tag, "/lessonComment/overview/classComment", params, callback);
    }

    /**
     * roleType is sent under the parameter name "type", not "roleType".
     */
    public RequestHandle getOverviewStatistics(Object tag, int roleType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", roleType);
        return get(tag, "/lessonComment/overview/statistics", params, callback);
    }

    /**
     * The type argument is sent as "dateType", next to tendencyType.
     */
    public RequestHandle getTendency(Object tag, int type, int tendencyType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateType", type);
        params.put("tendencyType", tendencyType);
        return get(tag, "/lessonComment/overview/tendency", params, callback);
    }

    /**
     * The keyword is put as given, even when null, and combined with the paging parameters.
     */
    public RequestHandle getWaitRateClassList(Object tag, String key, int pageNo, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        putPageParams(params, pageNo, pageSize);
        return get(tag, "/lessonComment/overview/listWaitRateClass", params, callback);
    }

    /**
     * The class id travels under the generic name "id". getLessonStudents and getLessonList send a
     * lesson id under that same name, so the path alone tells the server which kind of id it is.
     */
    public RequestHandle getWaitRateLessonList(Object tag, long classId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", classId);
        return get(tag, "/lessonComment/overview/listWaitRateLesson", params, callback);
    }

    public RequestHandle getCommentDetail(Object tag, long lessonId, long studentUserId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(tag, "/lessonComment/detail", params, callback);
    }

    /**
     * The lesson id is sent as "id", together with the type and the keyword as given.
     */
    public RequestHandle getLessonStudents(Object tag, long lessonId, String key, int type, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", lessonId);
        params.put("type", type);
        params.put("keyword", key);
        return get(tag, "/lessonComment/lessonStudents", params, callback);
    }

    public RequestHandle getLessonList(Object tag, long lessonId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", lessonId);
        return get(tag, "/lessonComment/listLesson", params, callback);
    }

    /**
     * The whole array is stored as one value under "userIds", while the lesson id goes under
     * "lessonId".
     */
    public RequestHandle noticeStudents(Object tag, long[] studentIds, long lessonId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("userIds", studentIds);
        return get(tag, "/lessonComment/noticeStudent", params, callback);
    }

    public RequestHandle replyComment(Object tag, long replyCommentId, String content, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("replyCommentId", replyCommentId);
        params.put("content", content);
        return get(tag, "/lessonComment/reply", params, callback);
    }

    /**
     * The id, lesson, user and content are always put into the map. The score is added only when
     * greater than zero, so 0 or less saves the comment without a score.
     */
    public RequestHandle saveTeacherComment(Object tag, long commentId, long lessonId, long studentId,
                                            String content, int score, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        params.put("lessonId", lessonId);
        params.put("userId", studentId);
        params.put("content", content);
        if (score > 0) {
            params.put("score", score);
        }
        return get(tag, "/lessonComment/teacher/save", params, callback);
    }

    /**
     * The student id goes out as "studentUserId" here, while saveTeacherComment names the same
     * kind of id "userId".
     */
    public RequestHandle getScoreRecords(Object tag, long lessonId, long studentId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentId);
        return get(tag, "/lessonComment/listScoreRecord", params, callback);
    }

    /**
     * Builds exactly the same parameters as getCommentPage, with the same filter rules, and
     * differs only in sending them to the search path.
     */
    public RequestHandle searchComments(Object tag, String key, long studentUserId, long teacherUserId, int roleType,
                                        int timeType, int scoreType, int pageNo, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        if (studentUserId > 0) {
            params.put("studentUserId", studentUserId);
        }
        if (teacherUserId > 0) {
            params.put("teacherUserId", teacherUserId);
        }
        params.put("roleType", roleType);
        params.put("timeType", timeType);
        params.put("scoreType", scoreType);
        params.put("needReplyFlag", 1);
        putPageParams(params, pageNo, pageSize);
        return get(tag, "/lessonComment/search", params, callback);
    }

}
