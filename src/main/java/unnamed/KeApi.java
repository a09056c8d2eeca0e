/*
 * Returns one host per TXDeployManager environment for TXAbsBaseApi, which receives the campus
 * context at construction. The beta and online hosts use https, while the fallback test host uses
 * plain http.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * Maps the deployment environment to its base URL; anything other than beta or online falls back
 * to the test host.
 */
@Deprecated
public class KeApi extends TXAbsBaseApi {

    public KeApi(CampusContext ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // default comes first but still only catches types the later cases don't match.
        switch (environmentType) {
            default:
                return "http://test-course.example";
            case TYPE_BETA:
                return "https://beta-course.example";
            case TYPE_ONLINE:
                return "https://course.example";
        }
    }
}
