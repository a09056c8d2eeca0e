/*
 * Wraps the user-service endpoints for campus lists, campus rules, org info, teacher lesson times
 * and virtual numbers as GET requests. Each method builds a parameter map, sometimes empty. It
 * passes that map to the inherited get method together with the caller's tag, a relative path and
 * the callback, and returns that method's RequestHandle. Every path is resolved under the base URL
 * extended below.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Map;

public class CampusApi extends ApiRequestBase {
    
    public CampusApi(CampusContext txContext) {
        super(txContext);
    }

    /**
     * Appends "/user" to the environment-specific base URL from the parent, so each relative path
     * in this class is requested under that segment.
     */
    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType envType) {
        return super.getBaseUrl(envType) + "/user";
    }

    /**
     * 获取校区规则
     * @param tag tag
     * @param callback handler
     * @return handle
     */
    /**
     * 当前账号管理和任教的校区
     */
    public RequestHandle fetchCampusList(Object tag, ApiResultListener callback) {
        return get(tag, "/orgCampus/listByManageAndTeach", new HashMap<String, Object>(), callback);
    }

    /**
     * 老师在一段时间内的课时; roomIds is a JSON array of room ids
     */
    public RequestHandle fetchTeacherCourseTimeList(Object tag, long startTime, long endTime, String roomIds, int flag, ApiResultListener callback) {
        // The four values are sent as request parameters as given; roomIds stays the caller's JSON
        // string and is not parsed here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("roomIds", roomIds);
        params.put("flag", flag);
        return get(tag, "/teacher/courseTimeList", params, callback);
    }

    public RequestHandle getCampusRule(Object tag, ApiResultListener callback) {
        return get(tag, "/orgCampus/getCampusRuleById", new HashMap<String, Object>(), callback);
    }


    /**
     * 获取机构简单信息
     * @param tag tag
     * @param callback handler
     * @return handle
     */
    public RequestHandle getSimpleInfo(Object tag, ApiResultListener callback) {
        return get(tag, "/orgCampus/getSimpleInfoById", new HashMap<String, Object>(), callback);
    }


    /**
     * 获取虚拟号
     */
    public RequestHandle getVirtualNumber(Object tag, long studentCampusId, String parentMobile, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", studentCampusId);
        params.put("mobile", parentMobile);
        return get(tag, "/virtualNumber/get", params, callback);
    }
}
