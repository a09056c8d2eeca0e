/*
 * Picks the server base address for the API from the deployment environment: beta and online each
 * get their own HTTPS address, and every other environment type falls back to a plain HTTP test
 * address.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

public class WebBaseApi extends TXAbsBaseApi {
    public WebBaseApi(CampusContext challengeProvider) {
        super(challengeProvider);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        switch (type) {
            case TYPE_BETA:
                return "https://beta-m.service.example";
            case TYPE_ONLINE:
                return "https://m.service.example";
            default:
                return "http://test-m.service.example";
        }
    }

}
