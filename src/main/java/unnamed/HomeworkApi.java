/*
 * Builds request parameters for homework and class endpoints and hands each set to the inherited
 * request, together with a caller, a path under /classZoom/ and a callback, returning its
 * RequestHandle. Every method fills a fresh HashMap of string values, converting numbers with
 * String.valueOf, and every paged list calls fillPageParams with a page size of 20. Some keys are
 * optional: listClasses leaves out an empty search key, a non-positive teacher id and a negative
 * page index, and listClassMovements leaves out a negative type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 作业相关接口。
 */
public class HomeworkApi extends KeApi {

    public HomeworkApi(CampusContext context) {
        super(context);
    }

    /**
     * 获取作业学生分页列表数据。
     *
     * @param caller     caller
     * @param homeworkId 作业ID
     * @param pageIndex  页数
     * @param callback   callback
     * @return request handle
     */
    public RequestHandle listHomeworkStudents(Object caller, long homeworkId,
                                              int pageIndex,
                                              ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // Page size is fixed at 20, and pageIndex is passed through unchanged, so its base is
        // whatever fillPageParams and the endpoint expect.
        fillPageParams(params, pageIndex, 20);
        return request(caller, "/classZoom/thisClassStudentList.json", params, callback);
    }


    public RequestHandle noticeStudents(Object caller, long homeworkId, String studentIds, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // studentIds is sent exactly as given; the caller must build whatever list format the
        // endpoint expects.
        params.put("studentIds", studentIds);
        return request(caller, "/classZoom/noticeStudent.json", params, callback);
    }

    public RequestHandle setHomeworkRules(Object caller, long homeworkId, int participateRule, int visibleRule, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // Both rules are sent as decimal strings with no range check; for example, 1 and 2 become
        // "1" and "2".
        params.put("participateRule", String.valueOf(participateRule));
        params.put("visibleRule", String.valueOf(visibleRule));
        return request(caller, "/classZoom/set.json", params, callback);
    }

    public RequestHandle addAnswer(Object caller, long homeworkId, String content, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // The content argument is sent under the key "answer".
        params.put("answer", content);
        return request(caller, "/classZoom/addAnswer.json", params, callback);
    }

    public RequestHandle addHomework(Object caller, int homeworkType, String title, String content, long classId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // homeworkType is sent under the key "type", together with the target classId.
        params.put("type", String.valueOf(homeworkType));
        params.put("title", title);
        params.put("content", content);
        params.put("classId", String.valueOf(classId));
        return request(caller, "/classZoom/addHomework.json", params, callback);
    }

    public RequestHandle addTeacherComment(Object caller, long studentHomeworkId, int score, String content, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // A new comment is keyed by studentHomeworkId, while the edit and delete calls key by
        // commentId.
        params.put("studentHomeworkId", String.valueOf(studentHomeworkId));
        params.put("score", String.valueOf(score));
        params.put("content", content);
        return request(caller, "/classZoom/addTeacherComment.json", params, callback);
    }

    public RequestHandle deleteTeacherComment(Object caller, long commentId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        // Only the comment id is sent; the homework it belongs to is not.
        return request(caller, "/classZoom/delTeacherComment.json", params, callback);
    }

    public RequestHandle editHomework(Object caller, long homeworkId, String title, String content, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // title and content go into the map as passed, with no emptiness check.
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("title", title);
        params.put("content", content);
        return request(caller, "/classZoom/editHomework.json", params, callback);
    }

    public RequestHandle editTeacherComment(Object caller, long commentId, int score, String content, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        params.put("score", String.valueOf(score));
        params.put("content", content);
        return request(caller, "/classZoom/editTeacherComment.json", params, callback);
    }

    public RequestHandle listClasses(Object caller, int filter, int sort, int arranged,
                                     long teacherId, String searchKey, int pageIndex, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // filter is sent as "scope" and sort as "finishStatus".
        params.put("scope", String.valueOf(filter));
        params.put("finishStatus", String.valueOf(sort));
        params.put("arranged", String.valueOf(arranged));
        // TextUtils.isEmpty covers both null and "", so either one leaves searchKey out.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        // 0 or a negative id means no teacher filter; a positive id goes out as a single value
        // under the plural key "teacherIds".
        if (teacherId > 0) {
            params.put("teacherIds", String.valueOf(teacherId));
        }
        // A negative pageIndex sends no paging keys at all, while 0 and above are paged with size
        // 20.
        if (pageIndex >= 0) {
            fillPageParams(params, pageIndex, 20);
        }
        return request(caller, "/classZoom/classList.json", params, callback);
    }

    public RequestHandle getHomeworkDetail(Object caller, long homeworkId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        return request(caller, "/classZoom/homeworkDetail.json", params, callback);
    }

    public RequestHandle listClassMovements(Object caller, int movementType, int pageIndex,
                                            long classId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // A negative movementType, such as -1, leaves the "type" key out entirely; 0 and above are
        // sent.
        if (movementType >= 0) {
            params.put("type", String.valueOf(movementType));
        }
        params.put("classId", String.valueOf(classId));
        fillPageParams(params, pageIndex, 20);
        return request(caller, "/classZoom/classMovementList.json", params, callback);
    }

    public RequestHandle listNoticeStudents(Object caller, long classId, long homeworkId, String searchKey, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classId));
        params.put("homeworkId", String.valueOf(homeworkId));
        // Same optional-search rule as listClasses: an empty or null key is not sent.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        return request(caller, "/classZoom/noticeStudentList.json", params, callback);
    }

    public RequestHandle listOtherClassStudents(Object caller, long homeworkId,
                                                int pageIndex, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        fillPageParams(params, pageIndex, 20);
        // Same shape as listHomeworkStudents and listSubmittedStudents; only the path differs.
        return request(caller, "/classZoom/otherClassStudentList.json", params, callback);
    }

    public RequestHandle shareHomework(Object caller, int type, long id, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // type and id are sent as given; which kind of object id names depends on type.
        params.put("type", String.valueOf(type));
        params.put("id", String.valueOf(id));
        return request(caller, "/classZoom/share.json", params, callback);
    }

    /**
     * Looks up one student's submission by studentHomeworkId, not by homework id.
     */
    public RequestHandle getStudentHomeworkDetail(Object caller, long studentHomeworkId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("studentHomeworkId", String.valueOf(studentHomeworkId));
        return request(caller, "/classZoom/studentHomeworkDetail.json", params, callback);
    }

    public RequestHandle listSubmittedStudents(Object caller, long homeworkId,
                                               int pageIndex,
                                               ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        fillPageParams(params, pageIndex, 20);
        return request(caller, "/classZoom/submittedStudentList.json", params, callback);
    }

}
