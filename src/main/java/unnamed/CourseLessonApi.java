/*
 * Builds request parameters for course, lesson, student, teacher and classroom endpoints and
 * passes each set to the inherited request call with a relative .json path, returning its
 * RequestHandle. Numeric ids go out as decimal strings. Several methods include an id only when it
 * is positive, so zero or a negative value leaves that key out entirely. The caller's tag and
 * ApiResultListener pass through unchanged, so results come back through the callback, not through
 * the returned handle.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CourseLessonApi extends WebBaseApi {

    public CourseLessonApi(CampusContext context) {
        super(context);
    }

    public RequestHandle getCourseSmsList(Object tag, long courseId, int userRole, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Both values are always sent, including zero, because neither has a positive-only check.
        params.put("courseId", String.valueOf(courseId));
        params.put("userRole", String.valueOf(userRole));
        return request(tag, "/courseSms/viewList.json", params, callback);
    }

    public RequestHandle getCourseStudentDetail(Object tag, long courseId, long studentId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("studentId", String.valueOf(studentId));
        return request(tag, "/student/courseStudentDetail.json", params, callback);
    }

    public RequestHandle getCourseStudentList(Object tag, long courseId, String key,
                                       int removeAuditionFlag, ApiResultListener callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        // TextUtils.isEmpty is true for both null and "", so in either case no key parameter is
        // sent at all.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        // removeAuditionFlag is sent whatever its value, so 0 goes out as "0" rather than being
        // dropped like an empty key.
        params.put("removeAuditionFlag", String.valueOf(removeAuditionFlag));
        return request(tag, "/student/courseStudentList.json", params, callback);
    }


    public RequestHandle getCourseTeachers(Object tag, long courseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The courseId is sent unconditionally, so a zero id is passed to the server as "0".
        params.put("courseId", String.valueOf(courseId));
        return request(tag, "/teacher/listCourseTeachers.json", params, callback);
    }

    public RequestHandle getCampusList(Object tag, ApiResultListener callback) {
        // No parameter map is built for this endpoint; null is handed to request in its place.
        return request(tag, "/lesson/getCampusListByManageAndTeach.json", null, callback);
    }


    public RequestHandle getStudentClassLessons(
            Object tag, long courseId, long studentId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Both filters are optional. With courseId 0 and studentId 5, only studentId=5 is sent.
        // With both at or below zero, the map is empty but not null.
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        if (studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
        }
        return request(tag, "/lesson/classLessonsByStudentId.json", params, callback);
    }

    public RequestHandle getTeacherCourseLessons(Object tag, long courseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Uses the same endpoint as the teacher-filtered overload further down; a non-positive
        // courseId sends an empty map.
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        return request(tag, "/lesson/getTeacherCourseLessons.json", params, callback);
    }

    public RequestHandle setCourseFinishStatus(Object tag, long classId, int finishStatus, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The finish flag is keyed by classId, not courseId, even though the path is under
        // /course.
        params.put("classId", String.valueOf(classId));
        params.put("finishStatus", String.valueOf(finishStatus));
        return request(tag, "/course/finish.json", params, callback);
    }

    public RequestHandle addLessonStudents(
            Object tag, long lessonId, final String studentIds, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        // Hashtable rejects null values, so a null studentIds throws NullPointerException here
        // before any request is made.
        params.put("studentIds", studentIds);

        return request(tag, "/lesson/addLessonStudents.json", params, callback);
    }

    public RequestHandle addCourseRooms(
            Object tag, long courseId, String roomIds, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        // roomIds is sent exactly as the caller formatted it. As with the other Hashtable-based
        // methods, a null value throws NullPointerException.
        params.put("roomIds", roomIds);

        return request(tag, "/classroom/addCourseRooms.json", params, callback);
    }

    /**
     * Returns RequestHandle while the other methods return RequestHandle.
     */
    public RequestHandle addCourseStudents(
            Object tag, long courseId, String studentIds, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        // The student ids are a single preformatted string from the caller, not a list, so this
        // method applies no splitting or validation.
        params.put("studentIds", studentIds);
        return request(tag, "/student/courseStudentAdd.json", params, callback);
    }

    public RequestHandle batchArrangeStudentLessons(Object tag, long classId, long studentId, String lessonIds, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // HashMap, unlike the Hashtable used elsewhere, accepts a null lessonIds without throwing.
        params.put("classId", String.valueOf(classId));
        params.put("studentId", String.valueOf(studentId));
        params.put("lessonIds", lessonIds);
        return request(tag, "/lesson/batchArrangeStudentLessons.json", params, callback);
    }


    public RequestHandle batchUpdateLessons(Object tag, long courseId, String lessonIds, int typeCode, String targetStr, int confirm, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only courseId is optional here; lessonIds, typeCode, targetStr and confirm are always
        // put, and null strings are allowed by HashMap.
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        params.put("lessonIds", lessonIds);
        params.put("typeCode", String.valueOf(typeCode));
        params.put("targetStr", targetStr);
        params.put("confirm", String.valueOf(confirm));
        return request(tag, "/lesson/batchUpdateLessons_V31.json", params, callback);
    }

    public RequestHandle checkDelCourseTeachers(Object tag, long courseId, String teacherIds, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        // String.valueOf on a null String returns the text "null", so a null teacherIds is sent as
        // that word instead of throwing.
        params.put("teacherIds", String.valueOf(teacherIds));
        return request(tag, "/teacher/delCourseTeachersForLessonCheck.json", params, callback);
    }


    public RequestHandle deleteLessonStudent(Object tag, long lessonId, long studentId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("studentId", String.valueOf(studentId));
        return request(tag, "/lesson/delLessonStudent.json", params, callback);
    }


    public RequestHandle deleteCourseRooms(final Object tag, final long courseId, final long roomId, final ApiResultListener callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        // The single roomId is wrapped in a one-element list and serialized with JsonUtils.toJson.
        // That way this parameter carries a list form even though only one room is removed, unlike
        // addCourseRooms, which takes a caller-built string.
        List<Long> roomIds = new ArrayList<>(1);
        roomIds.add(roomId);
        params.put("roomIds", JsonUtils.toJson(roomIds));
        return request(tag, "/classroom/delCourseRooms.json", params, callBack);
    }


    public RequestHandle getArrangeLessonList(final Object tag, final long classId, final long studentId,
                                       final ApiResultListener callBack) {
        HashMap<String, String> params = new HashMap<>();

        // Both ids are always sent, even when zero, unlike the positive-only filters in the lesson
        // queries.
        params.put("classId", String.valueOf(classId));
        params.put("studentId", String.valueOf(studentId));

        return request(tag, "/lesson/arrangeLessonList.json", params, callBack);
    }


    public RequestHandle getArrangeStatus(final Object tag, final long signupPurchaseId, final ApiResultListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The only parameter is signupPurchaseId, sent even when it is zero.
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));

        return request(tag, "/lesson/arrangeStatus.json", params, callBack);
    }

    public RequestHandle getLessonsByCourseId(Object tag, long courseId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // With courseId at or below zero the request carries an empty map.
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        return request(tag, "/lesson/queryLessonsByCourseId.json", params, callback);
    }

    public RequestHandle getCourseDetail(final Object tag, final long orgCourseId, final ApiResultListener callBack) {
        Hashtable<String, String> params = new Hashtable<>();
        // The id is sent under orgCourseId, not courseId, and always included.
        params.put("orgCourseId", String.valueOf(orgCourseId));
        return request(tag, "/course/detail.json", params, callBack);
    }

    public RequestHandle listLessons(Object tag, long courseId, long teacherId, long studentId,
                              long roomId, long startTime, long endTime, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Each of the six filters is added only when positive. For example, courseId 7, teacherId
        // 0, startTime 1000 and endTime 0 send just courseId=7 and startTime=1000. The time values
        // go out as raw long decimals.
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        if (teacherId > 0) {
            params.put("teacherId", String.valueOf(teacherId));
        }
        if (studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
        }
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        if (startTime > 0) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (endTime > 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        return request(tag, "/lesson/listLessons.json", params, callback);
    }

    public RequestHandle getLessonsStudents(Object tag, long courseId, String lessonIds, String key, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        // courseId and lessonIds are always sent; only the search key is optional.
        params.put("courseId", String.valueOf(courseId));
        params.put("lessonIds", lessonIds);

        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        return request(tag, "/lesson/queryLessonsStudents.json", params, callback);
    }

    /**
     * One teacher's lessons in a course.
     */
    public RequestHandle getTeacherCourseLessons(Object tag, long courseId, long teacherId, ApiResultListener callback) {
        // A non-positive teacherId makes this send exactly what the one-argument overload sends to
        // the same path.
        Hashtable<String, String> params = new Hashtable<>();
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        if (teacherId > 0) {
            params.put("teacherId", String.valueOf(teacherId));
        }
        return request(tag, "/lesson/getTeacherCourseLessons.json", params, callback);
    }

    /**
     * One page of the org's students whose name or phone matches key (all for an empty key); a
     * positive courseId marks the ones already in that course.
     */
    public RequestHandle listOrgStudents(Object tag, String key, int page, long courseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        // Paging parameters come from the inherited fillPageParams, called with the caller's page
        // and a fixed size of 20.
        fillPageParams(params, page, 20);
        return request(tag, "/student/orgStudentList.json", params, callback);
    }
}
