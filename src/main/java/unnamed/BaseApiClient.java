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

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Online and beta have their own hosts. Every other environment type falls back to the
        // test host.
        switch (environmentType) {
            case TYPE_ONLINE:
                return "https://hd.api.example";
            case TYPE_BETA:
                return "https://beta-hd.api.example";
        }
        return "http://test-hd.api.example";
    }
}
