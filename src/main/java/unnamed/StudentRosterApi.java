/*
 * Builds the query parameters for the student roster, course, comment and account endpoints and
 * sends each one through the inherited request method together with the caller's tag and listener.
 * Each method makes a new map, fills it from its arguments and names one fixed path. Optional
 * arguments are left out of the map when null, empty or not positive, so the server sees no key at
 * all rather than a placeholder. Numbers and flags are sent as decimal strings, and booleans as
 * "1" or "0". Paging comes in two forms: pageNum and pageSize added by hand, or pn and ps filled
 * in by fillPageParams.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class StudentRosterApi extends WebBaseApi {

    public StudentRosterApi(CampusContext ctx) {
        super(ctx);
    }

    /**
     * Uses cursor paging: lastInfo and pageSize are sent as given. A HashMap is used, and it
     * accepts a null lastInfo as a value where a Hashtable would throw.
     */
    public RequestHandle listGrowthRecords(Object tag, long id, String lastInfo, int pageSize, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", String.valueOf(id));
        params.put("lastInfo", lastInfo);
        params.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/roster/growthList.json", params, callback);
    }

    /**
     * The null check matters because Hashtable throws NullPointerException on null values. A null
     * userId sends the request with no studentId.
     */
    public RequestHandle getStudentStatistics(Object tag, Long userId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (userId != null) {
            params.put("studentId", userId.toString());
        }
        return request(tag, "/roster/studentStatisticsInfo.json", params, callback);
    }

    /**
     * campusId is sent under the key toCascadeId.
     */
    public RequestHandle passToCascade(Object tag, long studentId, long campusId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("studentId", String.valueOf(studentId));
        params.put("toCascadeId", String.valueOf(campusId));
        return request(tag, "/roster/passto.json", params, callback);
    }

    /**
     * The int flag is sent unchanged. Its value is not checked here.
     */
    public RequestHandle listStudentStatuses(Object tag, int needDataAuthorityFlag, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("needDataAuthorityFlag", String.valueOf(needDataAuthorityFlag));
        return request(tag, "/roster/studentStatusList.json", params, callback);
    }

    /**
     * CONSULT maps to type "0" and ROSTER to type "1". Any other value, including null, leaves
     * type out.
     */
    public RequestHandle listComments(Object tag, TXCrmModelConst.StudentType type, long userId, boolean isGrowth, int pn, int ps, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (type == TXCrmModelConst.StudentType.CONSULT)
            params.put("type", "0");
        else if (type == TXCrmModelConst.StudentType.ROSTER)
            params.put("type", "1");
        params.put("userId", String.valueOf(userId));
        if (isGrowth) {
            params.put("isGrowth", "1");
        } else {
            params.put("isGrowth", "0");
        }
        // Adds the page number and page size after the filter keys, all in the same map.
        fillPageParams(params, pn, ps);
        return request(tag, "/roster/commentList.json", params, callback);
    }

    public RequestHandle listCourses(Object tag, String searchKey, int pn, int ps, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // TextUtils.isEmpty treats both null and "" as empty, so a blank search sends no
        // searchKey.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", String.valueOf(searchKey));
        }
        fillPageParams(params, pn, ps);
        return request(tag, "/roster/courseList.json", params, callback);
    }

    public RequestHandle deleteStudent(Object tag, Long userId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // As in getStudentStatistics, a null id leaves studentId out rather than failing.
        if (userId != null) {
            params.put("studentId", userId.toString());
        }
        return request(tag, "/roster/del.json", params, callback);
    }

    public RequestHandle checkDeletable(Object tag, long studentId, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the student's id under the key "id", not "studentId".
        params.put("id",  String.valueOf(studentId));
        return request(tag, "/roster/delCheck.json", params, callback);
    }

    public RequestHandle listWechatBindStatus(Object tag, long classId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The class id is always sent, even when it is 0.
        params.put("classId", String.valueOf(classId));
        return request(tag, "/roster/wechatBindStatusList.json", params, callback);
    }

    public RequestHandle listSelectionAccounts(Object tag, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Sends only the fixed value "4" for source, with no caller input.
        params.put("source", "4");
        return request(tag, "/account/selection.json", params, callback);
    }

    /**
     * This method and listHistoryCourses build the same map and differ only in the path.
     */
    public RequestHandle listCurrentCourses(Object tag, long studentId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("studentId", String.valueOf(studentId));
        return request(tag, "/roster/currentCourseList.json", params, callback);
    }

    public RequestHandle listHistoryCourses(Object tag, long studentId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("studentId", String.valueOf(studentId));
        return request(tag, "/roster/historyCourseList.json", params, callback);
    }

    public RequestHandle listCampusGroups(Object tag, String name, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty name leaves key out, so the request carries no filter.
        if (!TextUtils.isEmpty(name)) {
            params.put("key", name);
        }
        return request(tag, "/roster/campusGroupList.json", params, callback);
    }

    /**
     * userId is sent as studentId. A campusId or type of 0 or less leaves that key out, so
     * campusId 0 with type 2 sends studentId, type=2, pageNum and pageSize.
     */
    public RequestHandle listAccountDetails(Object tag, long userId, long campusId, int type, int pageNum, int pageSize, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("studentId", String.valueOf(userId));
        if (campusId > 0) {
            params.put("campusId", String.valueOf(campusId));
        }
        if (type > 0) {
            params.put("type", String.valueOf(type));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/roster/accountListDetail.json", params, callback);
    }

    public RequestHandle listFinanceTypes(Object tag, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        // The map is empty but not null, so request always receives a map.
        return request(tag, "/roster/studentFinanceType.json", params, callback);
    }

    public RequestHandle getStudentInfo(Object tag, Long userId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (userId != null) {
            params.put("studentId", userId.toString());
        }
        return request(tag, "/roster/studentInfo.json", params, callback);
    }

    /**
     * Same cursor paging as listGrowthRecords, on the version 2 comment path.
     */
    public RequestHandle listCommentsV2(Object tag, long studentId, String lastInfo, int pageSize, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", String.valueOf(studentId));
        params.put("lastInfo", lastInfo);
        params.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/roster/commentListV2.json", params, callback);
    }

    /**
     * Sends an empty parameter table.
     */
    public RequestHandle listFields(Object tag, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        return request(tag, "/roster/fieldList.json", params, callback);
    }
}
