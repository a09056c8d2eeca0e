/*
 * Each method fills a HashMap of string parameters and passes it, with a fixed endpoint path, to
 * request from WebBaseApi. It returns that call's RequestHandle, and the reply arrives through the
 * ApiResultListener. Numbers go as decimal strings via String.valueOf, enums through getValue(),
 * and lesson model lists as one JSON string. Optional filters are left out of the map when null or
 * not positive rather than sent empty. The tag is passed through unchanged with every request.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignBatchEditLessonModel;

import java.util.HashMap;
import java.util.List;

/**
 * 签到 api: the sign-in endpoints (day's lessons, a lesson's students, signing one or several
 * lessons, quick sign-in of a course, sign records and searches). Id lists go out comma-joined,
 * structured lists as JSON.
 */
public class SignInApi extends WebBaseApi {

    public SignInApi(CampusContext context) {
        super(context);
    }

    /**
     * 直接签到的课程信息
     */
    public RequestHandle getFastSignInCourseView(Object tag, long courseId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // For example, course 42 is sent as "42".
        params.put("courseId", String.valueOf(courseId));
        return request(tag, "/sign/fastSignCourseView.json", params, callback);
    }

    /**
     * 直接签到: adds a lesson of the given length and signs the students with the statuses given
     */
    public RequestHandle saveFastSignInBatch(Object tag, long courseId, TXErpModelConst.ChargeUnit chargeUnit, int count,
                                             int duration, String statuses, int confirm, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        // A null charge unit leaves the key out entirely; every other parameter is always sent.
        if (chargeUnit != null) {
            params.put("chargeUnit", String.valueOf(chargeUnit.getValue()));
        }
        params.put("count", String.valueOf(count));
        params.put("duration", String.valueOf(duration));
        // statuses is passed through untouched as signInfo, so the caller builds its encoding.
        params.put("signInfo", statuses);
        // confirm is sent as the int given; no check or default is applied here.
        params.put("confirm", String.valueOf(confirm));
        return request(tag, "/sign/fastSignBatch.json", params, callback);
    }

    /**
     * 签到成功后批量修改课节（时间、教室、老师、助教）
     */
    public RequestHandle batchEditFastSignIn(Object tag, List<TXESignBatchEditLessonModel> lessons, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // The whole list becomes one JSON string in the lessons parameter, so even an empty list
        // sends its JSON form.
        params.put("lessons", JsonUtils.toJson(lessons));
        return request(tag, "/sign/batchEditLessons.json", params, callback);
    }

    /**
     * 一个学员在几个课节的签到（带备注）
     */
    public RequestHandle batchSignWithRemark(Object tag, String lessonIds, long courseId, long studentId, int status,
                                             String remark, int sendToStudent, int source, int confirm, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // lessonIds is passed through untouched; no joining happens here.
        params.put("lessonIds", lessonIds);
        params.put("courseId", String.valueOf(courseId));
        params.put("studentId", String.valueOf(studentId));
        params.put("status", String.valueOf(status));
        // A null remark leaves the key out, while an empty one is still sent.
        if (remark != null) {
            params.put("remark", remark);
        }
        params.put("sendToStudent", String.valueOf(sendToStudent));
        params.put("source", String.valueOf(source));
        params.put("confirm", String.valueOf(confirm));
        return request(tag, "/sign/signWithRemark.json", params, callback);
    }

    /**
     * 一个课节的几个学员签到
     */
    public RequestHandle batchSignStudents(Object tag, long lessonId, String studentIds, int status, int confirm, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lessonId", String.valueOf(lessonId));
        // studentIds goes out as given, so the caller does the joining.
        params.put("studentIds", studentIds);
        params.put("status", String.valueOf(status));
        params.put("confirm", String.valueOf(confirm));
        return request(tag, "/sign/batchSignStudents.json", params, callback);
    }

    /**
     * 几个课节的学员一起签到
     */
    public RequestHandle batchUnionSign(Object tag, long courseId, String lessonIds, String signInfo, int confirm, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        // lessonIds and signInfo are both sent as the caller built them.
        params.put("lessonIds", lessonIds);
        params.put("signInfo", signInfo);
        params.put("confirm", String.valueOf(confirm));
        return request(tag, "/sign/batchUnionSign.json", params, callback);
    }

    /**
     * 学员在一个课节的签到记录
     */
    public RequestHandle getSignRecords(Object tag, long lessonId, long studentId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("studentId", String.valueOf(studentId));
        return request(tag, "/sign/signRecords.json", params, callback);
    }

    /**
     * The three searches differ only in path, and all go through search() below.
     */
    public RequestHandle searchCourseByStudentName(Object tag, String key, ApiResultListener callback) {
        return search(tag, "/sign/searchByStudentName.json", key, callback);
    }

    public RequestHandle searchCourseByCourseName(Object tag, String key, ApiResultListener callback) {
        return search(tag, "/sign/searchByCourseName.json", key, callback);
    }

    public RequestHandle searchCourse(Object tag, String key, ApiResultListener callback) {
        return search(tag, "/sign/search.json", key, callback);
    }

    public RequestHandle search(Object tag, String path, String key, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null key is sent as the empty string, so the key parameter is always present.
        params.put("key", key == null ? "" : key);
        return request(tag, path, params, callback);
    }

    /**
     * 一段时间内的课节及签到情况
     */
    public RequestHandle getLessonsSignInByTime(Object tag, long startTime, long endTime, int pageIndex, int pageSize, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        // The paging keys are added by fillPageParams from WebBaseApi.
        fillPageParams(params, pageIndex, pageSize);
        return request(tag, "/sign/lessonsByTime.json", params, callback);
    }

    /**
     * 课节的学员及签到状态
     */
    public RequestHandle getLessonStudents(Object tag, long lessonId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lessonId", String.valueOf(lessonId));
        return request(tag, "/sign/lessonStudents.json", params, callback);
    }

    /**
     * 日历上各天的课节
     */
    public RequestHandle getLessonScheduleByTime(Object tag, int type, long startTime, long endTime, long originLessonId,
                                                 TXErpModelConst.OrgCourseType courseType, long teacherId, long studentId,
                                                 long topLessonId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        // Each id filter is sent only when positive, so 0 or a negative id means no filter.
        if (originLessonId > 0) {
            params.put("originLessonId", String.valueOf(originLessonId));
        }
        // Both null and the NULL constant mean no course-type filter.
        if (courseType != null && courseType != TXErpModelConst.OrgCourseType.NULL) {
            params.put("courseType", String.valueOf(courseType.getValue()));
        }
        if (teacherId > 0) {
            params.put("teacherId", String.valueOf(teacherId));
        }
        if (studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
        }
        if (topLessonId > 0) {
            params.put("topLessonId", String.valueOf(topLessonId));
        }
        return request(tag, "/sign/lessonScheduleByTime.json", params, callback);
    }

    /**
     * 几个课节的学员合集
     */
    public RequestHandle getLessonsUnionStudents(Object tag, long courseId, String lessonIds, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        // The lesson ids go as the caller joined them, together with the course id.
        params.put("lessonIds", lessonIds);
        return request(tag, "/sign/lessonsUnionStudents.json", params, callback);
    }
}
