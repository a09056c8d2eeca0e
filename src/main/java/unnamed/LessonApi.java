/*
 * Builds request parameters for the lesson, avoid-date and time-span endpoints and returns the
 * RequestHandle for each call. The caller's tag and callback are passed through unchanged. Methods
 * share no state; the only logic is which keys are put and when. Optional values follow the rules
 * noted per method: most ids go out only when positive, while some fields are always sent, even at
 * zero or null.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassPlanModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Course endpoints for lessons, avoid dates and time spans; every call goes through get() with a
 * flat parameter map under the "/course" base path.
 */
public class LessonApi extends ApiRequestBase {
    public LessonApi(CampusContext cc) {
        super(cc);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType serverType) {
        // Appends "/course" to the shared base, so every path below resolves under that segment
        // for whichever environment is passed in.
        return super.getBaseUrl(serverType) + "/course";
    }

    /**
     * Both ids are sent unchecked, so zeros go out as they are.
     */
    public RequestHandle auditionLesson(Object tag, long lessonId, long userId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("userId", userId);
        return get(tag, "/lesson/auditionLesson", params, callback);
    }

    /**
     * remark is put as given, null included.
     */
    public RequestHandle saveAudition(Object tag, long lessonId, long userId, String remark, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("userId", userId);
        params.put("remark", remark);
        return get(tag, "/lesson/saveOrUpdateAudition", params, callback);
    }

    /**
     * The id is sent unchecked under the key "id".
     */
    public RequestHandle deleteAvoidDate(Object tag, long dateId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", dateId);
        return get(tag, "/campusAvoidDate/delCampusAvoidDateById", params, callback);
    }

    /**
     * Passes null instead of an empty map when there are no parameters.
     */
    public RequestHandle listAvoidDates(Object tag, ApiResultListener callback) {
        return get(tag, "/campusAvoidDate/list", null, callback);
    }

    public RequestHandle saveAvoidDate(Object tag, long dateId, String dateName, long startTime, long endTime, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // A dateId of zero or less leaves "id" out, which sends the request as a new record rather
        // than an update of an existing one.
        if (dateId > 0L) params.put("id", dateId);
        // The name and both dates are sent as given, with no check that startTime comes before
        // endTime. For example, dateId 0 saves a new record, while dateId 12 also sends id 12.
        params.put("name", dateName);
        params.put("startAvoidDate", startTime);
        params.put("endAvoidDate", endTime);
        return get(tag, "/campusAvoidDate/saveOrUpdate", params, callback);
    }

    /**
     * Everything except repeatUnit is put as given, including null sets and a zero startDay.
     */
    public RequestHandle batchLesson(Object tag, long classId, int arrangementType, long startDay,
                                             Set<Long> avoidDateIds, int confirm, long giveLesson, int repeatCount,
                                             int repeatUnit, List<TXEClassPlanModel> classPlan, Set<Long> studentIds,
                                             ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("arrangementType", arrangementType);
        params.put("startDay", startDay);
        params.put("avoidDateIds", avoidDateIds);
        params.put("confirm", confirm);
        params.put("giveLesson", giveLesson);
        params.put("repeatCount", repeatCount);
        // A negative repeatUnit leaves the key out entirely; zero is still sent as a real value.
        if (repeatUnit >= 0) {
            params.put("repeatUnit", repeatUnit);
        }
        params.put("classPlan", classPlan);
        params.put("studentIds", studentIds);
        // opType is always 1 here, whatever the caller passes in the other arguments.
        params.put("opType", 1);
        return get(tag, "/lesson/batchLesson", params, callback);
    }

    /**
     * Deletes through the batch update endpoint; delFlag 1 marks the listed lessons as removed.
     */
    public RequestHandle deleteLessons(Object tag, long classId, Set<Long> lessonIds, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("lessonIds", lessonIds);
        params.put("delFlag", 1);
        return get(tag, "/lesson/batchUpdate", params, callback);
    }

    /**
     * Partial batch edit: only non-empty or positive fields are sent, so an empty name, a roomId
     * or startTime of 0, or a null or empty id set leaves that field out of the request.
     */
    public RequestHandle updateLessons(Object tag, long classId, Set<Long> lessonIds, String
            lessonName, long roomId, long startTime, Set<Long> teacherIds, Set<Long> assistantIds,
                                               TXELessonTimeModel timeModel, TXELessonUpdateStudentInfo studentInfo,
                                               ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // lessonIds is put as given; only the fields below it are filtered.
        params.put("lessonIds", lessonIds);
        if (!TextUtils.isEmpty(lessonName))
            params.put("lessonName", lessonName);
        if (roomId > 0L)
            params.put("roomId", roomId);
        // The startTime argument is sent under the key "startDay".
        if (startTime > 0L)
            params.put("startDay", startTime);
        // The two id sets go out under the keys teacherUserIds and tutorUserIds.
        if (teacherIds != null && !teacherIds.isEmpty())
            params.put("teacherUserIds", teacherIds);
        if (assistantIds != null && !assistantIds.isEmpty())
            params.put("tutorUserIds", assistantIds);
        if (timeModel != null)
            params.put("campusTimeSpan", timeModel);
        if (studentInfo != null)
            params.put("studentsInfo", studentInfo);
        // delFlag 0 tells the shared batch endpoint that this is an edit, not a delete.
        params.put("delFlag", 0);
        return get(tag, "/lesson/batchUpdate", params, callback);
    }

    /**
     * The class id is sent under the key "id".
     */
    public RequestHandle initPageByClassId(Object tag, long classId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", classId);
        return get(tag, "/lesson/initPageByClassId", params, callback);
    }

    /**
     * The lesson id is sent under the key "id", unlike lessonDetailForStudent, which uses
     * "lessonId".
     */
    public RequestHandle lessonDetail(Object tag, long lessonId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", lessonId);
        return get(tag, "/lesson/detail", params, callback);
    }

    /**
     * Both ids are sent unchecked to the student-specific detail path.
     */
    public RequestHandle lessonDetailForStudent(Object tag, long lessonId, long studentUserId, ApiResultListener
            callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(tag, "/lesson/student/lessonDetailForApp", params, callback);
    }

    /**
     * The time span id is sent unchecked under the key "id".
     */
    public RequestHandle deleteTimeSpan(Object tag, long timeSpanId, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", timeSpanId);
        return get(tag, "/campusTimeSpan/delCampusTimeSpan", params, callback);
    }

    /**
     * Passes null for the parameters, as listAvoidDates does.
     */
    public RequestHandle listTimeSpans(Object tag, ApiResultListener callback) {
        return get(tag, "/campusTimeSpan/getCampusTimeSpanList", null, callback);
    }

    /**
     * The times are strings here, unlike the millisecond longs in saveAvoidDate, and are sent
     * unchecked.
     */
    public RequestHandle saveTimeSpan(Object tag, long timeSpanId, String startTime, String endTime, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Same save-or-update rule as saveAvoidDate: an id only goes out when it is positive.
        if (timeSpanId > 0L) {
            params.put("id", timeSpanId);
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return get(tag, "/campusTimeSpan/addOrUpdateCampusTimeSpan", params, callback);
    }

    /**
     * opType -1 or below leaves the key out, while 0 is sent. For example, campusId -1 is sent,
     * but userId -1 is not.
     */
    public RequestHandle timeTable(Object tag, long campusId, String className, long userId, int opType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Any non-zero campusId is sent, negative ones too, unlike userId, which must be positive.
        if (campusId != 0L) {
            params.put("campusId", campusId);
        }
        if (userId > 0L) {
            params.put("userId", userId);
        }
        if (opType >= 0) {
            params.put("opType", opType);
        }
        // className is always sent, even when it is null or empty.
        params.put("className", className);
        return get(tag, "/lesson/timeTable", params, callback);
    }

    /**
     * Uses the same path as timeTable but with filters instead of className. classType, teacherId
     * and roomId are sent only when positive, and teacherId goes out under the key teacherUserId.
     */
    public RequestHandle timeTableFiltered(Object tag, long campusId, int classType, long teacherId, long roomId,
                                                   List<Long> categoryIds, long startTime, long endTime, long userId, int opType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (campusId != 0L) {
            params.put("campusId", campusId);
        }
        if (classType > 0)
            params.put("classType", classType);
        if (teacherId > 0L)
            params.put("teacherUserId", teacherId);
        if (roomId > 0L)
            params.put("roomId", roomId);
        // An empty, non-null list is still sent; only null leaves the category filter out.
        if (categoryIds != null)
            params.put("courseCategoryIds", categoryIds);
        // The time range is always sent, even when it is zero.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (userId > 0L)
            params.put("userId", userId);
        if (opType >= 0)
            params.put("opType", opType);
        return get(tag, "/lesson/timeTable", params, callback);
    }

    /**
     * Single-lesson edit: unlike updateLessons, roomId, startDay and timeModel are always sent,
     * even when they are 0 or null; only the name and the id sets are optional.
     */
    public RequestHandle updateLesson(Object tag, long classId, long lessonId, String name,
                                              long roomId, long startDay, Set<Long> teacherUserIds, Set<Long> tutorUserIds,
                                              TXELessonTimeModel timeModel, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("lessonId", lessonId);
        if (!TextUtils.isEmpty(name))
            params.put("lessonName", name);
        // roomId goes out even at 0 here, whereas updateLessons drops it.
        params.put("roomId", roomId);
        params.put("startDay", startDay);
        params.put("campusTimeSpan", timeModel);
        if (teacherUserIds != null && !teacherUserIds.isEmpty())
            params.put("teacherUserIds", teacherUserIds);
        if (tutorUserIds != null && !tutorUserIds.isEmpty())
            params.put("tutorUserIds", tutorUserIds);
        // delFlag 0 is sent here too, even though the path is /lesson/update rather than the batch
        // endpoint.
        params.put("delFlag", 0);
        return get(tag, "/lesson/update", params, callback);
    }
}
