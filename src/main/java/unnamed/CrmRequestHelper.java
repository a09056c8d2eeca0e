/*
 * Both calls go through WebBaseApi.request, passing the caller's tag and callback through
 * unchanged and returning its handle.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The enrollment dashboard and its student lists that DashboardRecruitRepository reads.
 */
public class CrmRequestHelper extends WebBaseApi {

    public CrmRequestHelper(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle requestDashboard(Object tag, ApiResultListener callback) {
        return request(tag, "/dashboard/recruit.json", null, callback);
    }

    public RequestHandle requestRecruitStudentList(Object tag, int page, int pageSize, int status, ApiResultListener callback) {
        // Page number, page size and status are sent as decimal strings; page 2 of 20 with status
        // 1 sends pageNum=2, pageSize=20 and status=1.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("status", String.valueOf(status));
        return request(tag, "/dashboard/recruitStudentList.json", params, callback);
    }
}
