/*
 * Builds parameter maps for teacher endpoints and sends each through get, under a base URL that
 * appends "/user" to the inherited one. Optional arguments are left out of the map when they hold
 * their unset value, such as a negative status, a zero id, a null object or an empty string. The
 * server therefore receives only the fields the caller gave.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddTeacherInfoModel;

import java.util.HashMap;
import java.util.Hashtable;

public class TeacherApi extends ApiRequestBase {

    public TeacherApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        return super.getBaseUrl(environmentType) + "/user";
    }

    public RequestHandle pageTeachers(Object object, int page, int status, int countType, int orderType, String keyword, int pageSize, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // status and countType are sent from 0 upward, while orderType must be positive; a page of
        // 0 or below adds no paging parameters at all.
        if (status > -1) {
            params.put("status", status);
        }
        if (countType > -1) {
            params.put("countType", countType);
        }
        if (orderType > 0) {
            params.put("orderType", orderType);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("searchKey", keyword);
        }
        if (page > 0) {
            putPageParams(params, page, pageSize);
        }
        return get(object, "/teacher/page", params, callback);
    }

    /**
     * 老师课时明细, one page; teacherIds empty means all teachers of the campus
     */
    public RequestHandle fetchTeacherDetailList(Object object, long campusId, int page, long startTime, long endTime, java.util.List<Long> teacherIds, ApiResultListener callback) {
        // campusId, startTime and endTime are always sent, and the page size is fixed at 20
        // whatever the caller needs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("campusId", campusId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (teacherIds != null && !teacherIds.isEmpty()) {
            params.put("teacherUserIds", teacherIds);
        }
        putPageParams(params, page, 20);
        return get(object, "/teacher/detailList", params, callback);
    }

    public RequestHandle getTeacherDetail(Object object, long id, ApiResultListener callback) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("id", id);
        return get(object, "/teacher/detail", params, callback);
    }

    /**
     * Adds a teacher (id 0) or changes one; a field left empty is not sent.
     */
    public RequestHandle saveTeacher(Object object, TXEAddTeacherInfoModel teacher, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // An id of 0 or below is left out, which the existing doc treats as adding a new teacher.
        if (teacher.id > 0) {
            params.put("id", teacher.id);
        }
        // name and mobile are put even when null, unlike the optional fields below, which are left
        // out when unset.
        params.put("name", teacher.name);
        params.put("mobile", teacher.mobile);
        if (teacher.gender != null) {
            params.put("gender", teacher.gender.getValue());
        }
        if (teacher.birthday != null) {
            // birthday is sent as the long from getMillis(), not as a formatted date.
            params.put("birthday", teacher.birthday.getMillis());
        }
        if (!TextUtils.isEmpty(teacher.remark)) {
            params.put("remark", teacher.remark);
        }
        if (teacher.avatarId > 0) {
            params.put("avatarId", teacher.avatarId);
        }
        return get(object, "/teacher/save", params, callback);
    }

    /**
     * Status 1 takes the teacher off the staff (deactivated), 0 brings a deactivated one back.
     */
    public RequestHandle updateTeacherStatus(Object object, long id, int status, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Both id and status are always sent, with no range check on status.
        params.put("id", id);
        params.put("status", status);
        return get(object, "/teacher/updateStatus", params, callback);
    }
}
