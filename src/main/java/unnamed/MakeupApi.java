package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.List;

/**
 * Makeup lessons (补课) of students who missed a lesson: the list, one makeup's detail and records,
 * changing its status, and the lessons a makeup may be arranged into. Paths are relative to the
 * course service ("/course").
 */
public class MakeupApi extends ApiRequestBase {

    public MakeupApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        return super.getBaseUrl(environmentType) + "/course";
    }

    /**
     * Makeups whose missed lesson lies in [startTime, endTime]; a null teacher list means all
     * teachers, a negative status all statuses.
     */
    public RequestHandle pageMakeups(Object tag, long startTime, long endTime, List<Long> teacherIds, int status,
                                     int pageNum, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (teacherIds != null) {
            params.put("teacherUserIds", teacherIds);
        }
        if (status >= 0) {
            params.put("status", status);
        }
        putPageParams(params, pageNum, pageSize);
        return get(tag, "/makeup/page", params, callback);
    }

    /**
     * Makeups matching key, searched by class name (searchType 0) or by student name and mobile
     * (1); a negative status means all statuses.
     */
    public RequestHandle searchMakeups(Object tag, int status, String key, int searchType,
                                       int pageNum, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (status >= 0) {
            params.put("status", status);
        }
        params.put("keyword", key == null ? "" : key);
        params.put("searchType", searchType);
        putPageParams(params, pageNum, pageSize);
        return get(tag, "/makeup/page", params, callback);
    }

    public RequestHandle listRecords(Object tag, long lessonId, long studentUserId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(tag, "/makeup/record/list", params, callback);
    }

    /** One student's makeup of one lesson (MakeupDetailPresenterImpl is handed them in this order). */
    public RequestHandle getDetail(Object tag, long lessonId, long studentUserId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(tag, "/makeup/detail", params, callback);
    }

    /**
     * Moves the makeup to status; a remark and the lesson it is made up in go along when given.
     */
    public RequestHandle updateStatus(Object tag, long originLessonId, long studentUserId, int status, String remark,
                                      long lessonId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", originLessonId);
        params.put("studentUserId", studentUserId);
        params.put("status", status);
        if (remark != null) {
            params.put("remark", remark);
        }
        if (lessonId > 0) {
            params.put("adjustLessonId", lessonId);
        }
        return get(tag, "/makeup/updateStatus", params, callback);
    }

    /**
     * Arranges the student's makeup of lessonId into adjustLessonId (type: 1 arrange, 6 re-arrange);
     * confirm 1 goes ahead despite a conflict the server reported before (code 202095).
     */
    public RequestHandle arrange(Object tag, long lessonId, long studentUserId, int type, long adjustLessonId,
                                 int confirm, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        params.put("type", type);
        params.put("adjustLessonId", adjustLessonId);
        params.put("confirm", confirm);
        return get(tag, "/makeup/arrange", params, callback);
    }

    /**
     * Lessons between startTime and endTime a makeup can join, filtered by teacher (-1 for all)
     * and course (null for all), each with the lessons of the student's that clash with it.
     */
    public RequestHandle listPickLessons(Object tag, long teacherId, List<Long> classIds, long startTime, long endTime,
                                         long orgId, long studentUserId, int type, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (teacherId > 0) {
            params.put("teacherUserId", teacherId);
        }
        if (classIds != null) {
            params.put("classIds", classIds);
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (orgId > 0) {
            params.put("orgId", orgId);
        }
        params.put("studentUserId", studentUserId);
        params.put("type", type);
        return get(tag, "/makeup/lessonList", params, callback);
    }
}
