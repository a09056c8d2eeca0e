/*
 * Builds the parameter tables for loading and saving course information and sends them through
 * KeApi's request, together with the caller's tag and listener. Both calls return the
 * RequestHandle from request, which the caller can keep in order to cancel. saveCourse maps model
 * fields to string parameters and skips every field that holds no real value.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseInfoModel;

import java.util.Hashtable;

public class CourseInfoApi extends KeApi{
    /**
     * The context is passed straight to KeApi.
     */
    public CourseInfoApi(CampusContext pocketContext) {
        super(pocketContext);
    }

    /**
     * Builds the lookup request; a non-positive id is left out entirely, so the request then
     * carries no courseId at all.
     */
    public RequestHandle getCourseInfo(Object tag, long courseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        return request(tag, "/course/getCourseInfo.json", params, callback);
    }

    /**
     * Sends only the fields that hold a real value: zero or negative numbers, empty strings, null
     * enums and the NULL enum members are all omitted. One call therefore serves both create and
     * update.
     */
    public RequestHandle saveCourse(Object tag, TXCourseInfoModel course, ApiResultListener callback) {
        // Hashtable rejects null keys and values. The check in front of each put also keeps nulls
        // out.
        Hashtable<String, String> params = new Hashtable<String, String>();
        // A positive courseId is sent only for an existing course; without it the same endpoint
        // receives no id.
        if (course.courseId > 0) {
            params.put("courseId", String.valueOf(course.courseId));
        }
        if (!TextUtils.isEmpty(course.courseName)) {
            params.put("courseName", course.courseName);
        }
        // Enums are sent as their getValue number. The NULL member counts as not set, the same as
        // null.
        if (course.courseType != null && course.courseType != TXErpModelConst.OrgCourseType.NULL) {
            params.put("courseType", String.valueOf(course.courseType.getValue()));
        }
        if (course.freq > 0) {
            params.put("freq", String.valueOf(course.freq));
        }
        if (course.maxStudent > 0) {
            params.put("maxStudent", String.valueOf(course.maxStudent));
        }
        // A price of 0 is left out, the same as an unset price.
        if (course.coursePrice > 0) {
            params.put("coursePrice", String.valueOf(course.coursePrice));
        }
        if (course.consumeRule != null && course.consumeRule != TXErpModelConst.CourseConsumeRule.NULL) {
            params.put("consumeRule", String.valueOf(course.consumeRule.getValue()));
        }
        if (course.coverStorageId > 0) {
            params.put("coverStorageId", String.valueOf(course.coverStorageId));
        }
        if (!TextUtils.isEmpty(course.group)) {
            params.put("group", course.group);
        }
        // The address goes out as JSON, and only when it has a positive id; an address without an
        // id is dropped.
        if (course.addressDetail != null && course.addressDetail.id > 0) {
            params.put("addressDetail", JsonUtils.toJson(course.addressDetail));
        }
        // Times are sent only when positive; 0 counts as unset.
        if (course.startTime > 0) {
            params.put("startTime", String.valueOf(course.startTime));
        }
        if (course.endTime > 0) {
            params.put("endTime", String.valueOf(course.endTime));
        }
        if (!TextUtils.isEmpty(course.teacherIds)) {
            params.put("teacherIds", course.teacherIds);
        }
        if (!TextUtils.isEmpty(course.introduction)) {
            params.put("introduction", course.introduction);
        }
        if (course.status != null && course.status != TXErpModelConst.CourseUpDownStatus.NULL) {
            params.put("status", String.valueOf(course.status.getValue()));
        }
        if (course.isDel != null && course.isDel != TXErpModelConst.CourseDeleteStatus.NULL) {
            params.put("isDel", String.valueOf(course.isDel.getValue()));
        }
        if (course.chargeType != null && course.chargeType != TXErpModelConst.ChargeType.NULL) {
            params.put("chargeType", String.valueOf(course.chargeType.getValue()));
        }
        if (course.chargeUnit != null && course.chargeUnit != TXErpModelConst.ChargeUnit.NULL) {
            params.put("chargeUnit", String.valueOf(course.chargeUnit.getValue()));
        }
        // The model field courseSystemId is sent under the key "systemId".
        if (course.courseSystemId > 0) {
            params.put("systemId", String.valueOf(course.courseSystemId));
        }
        // In the request, create and update differ only in whether courseId is present.
        return request(tag, "/course/saveOrUpdateCourse.json", params, callback);
    }

}
