/*
 * Wraps five GET endpoints of one mobile service host on top of the base API class, each with no
 * parameters. The host is chosen from the deployment environment. Each method passes the caller's
 * tag and result listener straight to the inherited get and returns its request handle.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

public class AppIndexApi extends TXAbsBaseApi{

    public AppIndexApi(CampusContext txContext) {
        super(txContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        // Beta and online each get their own host. Every other environment type falls to the test
        // host, which uses plain http.
        switch (type) {
            case TYPE_BETA:
                return "https://beta-m.service.example";
            case TYPE_ONLINE:
                return "https://m.service.example";
            default:
                return "http://test-m.service.example";
        }
    }

    public RequestHandle getYunyingMsgs(Object tag, ApiResultListener callback) {
        return super.get(tag, "/app/index/getYunyingMsgs.json", null, callback);
    }

    public RequestHandle getAllApps(Object tag, ApiResultListener callback) {
        return super.get(tag, "/app/index/getAllApps.json", null, callback);
    }

    public RequestHandle getMyApps(Object tag, ApiResultListener callback) {
        return super.get(tag, "/app/index/getMyApps.json", null, callback);
    }

    public RequestHandle getVersionInfo(Object tag, ApiResultListener callback) {
        // This path sits at the host root, not under /app/index like the other four.
        return super.get(tag, "/getVersionInfo.json", null, callback);
    }

    public RequestHandle getIncome(Object tag, ApiResultListener callback) {
        return super.get(tag, "/app/index/income.json", null, callback);
    }


}
