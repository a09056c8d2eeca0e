/*
 * Gives campus-scoped API clients a common base: sendRequest forwards to the inherited get(), and
 * getBaseUrl picks the server root from the deploy environment.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * API base
 */

public class BaseApiClient extends TXAbsBaseApi {

    public BaseApiClient(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * The subclasses' name for get().
     */
    public RequestHandle sendRequest(Object tag, String api, java.util.Map<String, String> params, ApiResultListener callback) {
        return get(tag, api, params, callback);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        switch (environmentType) {
            case TYPE_ONLINE:
                return "https://hd.api.example";
            case TYPE_BETA:
                return "https://beta-hd.api.example";
        }
        // Any environment type other than online or beta falls through the switch to the test
        // host, which is the only one served over http.
        return "http://test-hd.api.example";
    }
}
