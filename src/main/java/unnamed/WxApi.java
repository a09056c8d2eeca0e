/*
 * Client for a paged list API with three GET endpoints, for activities, courses and teachers, each
 * taking page and limit filled in by fillPageParams. The base URL is chosen by deployment
 * environment: one host for beta, one for online, and a test host for every other environment
 * type.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Hashtable;

public class WxApi extends TXAbsBaseApi {
    public WxApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-wx.example";
            case TYPE_ONLINE:
                return "https://wx.example";
            // Covers every environment type other than beta and online.
            default:
                return "http://test-wx.example";
        }
    }

    /**
     * Returns the request handle so the caller can cancel it; the result arrives through callback.
     */
    public RequestHandle fetchActivityList(Object tag, int page, int limit, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        fillPageParams(params, page, limit);
        return get(tag, "/activity/list.json", params, callback);
    }

    public RequestHandle fetchCourseList(Object tag, int page, int limit, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        fillPageParams(params, page, limit);
        return get(tag, "/course/list.json", params, callback);
    }

    public RequestHandle fetchTeacherList(Object tag, int page, int limit, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        fillPageParams(params, page, limit);
        return get(tag, "/teacher/list.json", params, callback);
    }

}
