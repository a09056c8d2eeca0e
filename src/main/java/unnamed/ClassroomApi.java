package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 教室管理api
 *
 */
public class ClassroomApi extends KeApi {

    /**
     * Optional parameters are omitted when zero, negative or empty, so the request carries no
     * value for them.
     */
    public ClassroomApi(CampusContext context) {
        super(context);
    }

    /**
     * 清空所有教室
     *
     * @param object   object
     * @param callback callback
     * @return request task
     */
    public RequestHandle clearAllClassrooms(Object object, ApiResultListener callback) {
        // Null params send no query values.
        return get(object, "/classroom/clearAllClassRoom.json", null, callback);
    }

    /**
     * 删除教室
     *
     * @param object   object
     * @param roomId   roomId
     * @param callback callback
     * @return request task
     */
    public RequestHandle removeClassroom(Object object, long roomId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // roomId is sent only when positive.
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        return get(object, "/classroom/delClassRoom.json", params, callback);
    }

    /**
     * 删除教室
     *
     * @param object   object
     * @param roomId   roomId
     * @param callback callback
     * @return request task
     */
    public RequestHandle deleteClassroom(Object object, long roomId, ApiResultListener callback) {
        // Same parameters as removeClassroom but a different endpoint.
        Hashtable<String, String> params = new Hashtable<>();
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        return get(object, "/classroom/deleteClassRoom.json", params, callback);
    }

    /**
     * 教室筛选
     *
     * @param object   cancel tag
     * @param callback result callback
     * @return request task
     */
    public RequestHandle listClassroomsWithCourse(Object object, long campusOrgId,
                                                String searchKey, long courseId, long branchId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // campusOrgId is sent whenever non-zero, negative values included, while courseId and
        // branchId must be positive.
        if (campusOrgId != 0) {
            params.put("campusOrgId", String.valueOf(campusOrgId));
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("key", searchKey);
        }
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        if (branchId > 0) {
            params.put("branchId", String.valueOf(branchId));
        }
        return get(object, "/classroom/listWithCourse.json", params, callback);
    }

    /**
     * 课程的教室列表
     *
     * @param object   cancel tag
     * @param courseId courseId
     * @param callback result callback
     * @return request task
     */
    public RequestHandle listCourseRooms(Object object, long courseId, int page, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // courseId is always sent, even when 0.
        params.put("courseId", String.valueOf(courseId));
        // Page 0 is still paged here, with page size 20, unlike listOrgClassrooms where only pages
        // above 0 are.
        if (page >= 0) {
            fillPageParams(params, page, 20);
        }
        return get(object, "/classroom/listCourseRooms.json", params, callback);
    }

    /**
     * 获取教室数据
     *
     * @param object   cancel tag
     * @param roomId   教室id
     * @param callback result callback
     * @return request task
     */
    public RequestHandle getClassroomInfo(Object object, long roomId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        return get(object, "/classroom/info.json", params, callback);
    }

    // section - 教室列表

    /**
     * 获取教室列表
     *
     * @param object       cancel tag
     * @param searchKey    搜索关键字
     * @param branchId     branchId, 全部 0
     * @param orderType    排序值
     * @param pageIndex    pageIndex, 不大于 0 时不分页
     * @param classroomStatus 查询状态
     * @param callback     result callback
     * @return request task
     */
    public RequestHandle listOrgClassrooms(Object object, String searchKey, long branchId, TXErpModelConst.ClassroomStatus classroomStatus,
                                         TXErpModelConst.ClassroomOrderType orderType, int pageIndex, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("key", searchKey);
        }
        if (branchId > 0) {
            params.put("branchId", String.valueOf(branchId));
        }
        // Status 0 is a real filter and is sent; order is sent only when positive.
        if (classroomStatus != null && classroomStatus.getValue() >= 0) {
            params.put("status", String.valueOf(classroomStatus.getValue()));
        }
        if (orderType != null && orderType.getValue() > 0) {
            params.put("order", String.valueOf(orderType.getValue()));
        }
        // Page size is fixed at 20.
        if (pageIndex > 0) {
            fillPageParams(params, pageIndex, 20);
        }
        return get(object, "/classroom/getOrgClassRoomsList.json", params, callback);
    }

    /**
     * 获取排课记录数量
     *
     * @param object   cancel tag
     * @param callback result callback
     * @return request task
     */
    public RequestHandle getClassRecordCount(Object object, ApiResultListener callback) {
        // Sends no parameters.
        return get(object, "/classroom/getClassRecordCount.json", null, callback);
    }
    // endregion

    // section - 解除某个教室的冻结状态

    /**
     * 解除某个教室的冻结状态
     *
     * @param object   cancel tag
     * @param roomId   教室id
     * @param callback result callback
     * @return request task
     */
    public RequestHandle reuseClassroom(Object object, long roomId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        return get(object, "/classroom/reuseClassRoom.json", params, callback);
    }
    // endregion

    // section - 新建/编辑教室

    /**
     * 新建或编辑教室
     *
     * @param object     cancel tag
     * @param roomId     有 为编辑，无为新建
     * @param branchId   校区id
     * @param classroomNumber 教室编号
     * @param classroomName   教室名称
     * @param peopleCount     教室容纳人数
     * @param callback   result callback
     * @return request task
     */
    public RequestHandle saveClassroom(Object object, long roomId, long branchId, String classroomNumber, String classroomName, int peopleCount, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        if (branchId > 0) {
            params.put("branchId", String.valueOf(branchId));
        }
        if (!TextUtils.isEmpty(classroomNumber)) {
            params.put("roomNumber", classroomNumber);
        }
        if (!TextUtils.isEmpty(classroomName)) {
            params.put("roomName", classroomName);
        }
        // A people count of 0 or less is never sent.
        if (peopleCount > 0) {
            params.put("roomSize", String.valueOf(peopleCount));
        }
        return get(object, "/classroom/save.json", params, callback);
    }
    // endregion

}
