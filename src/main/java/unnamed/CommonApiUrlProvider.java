/*
 * Builds request URLs under the common path: the parent's base URL for an environment plus
 * "/common".
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

public final class CommonApiUrlProvider extends ApiRequestBase {
    public CommonApiUrlProvider(CampusContext ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        return super.getBaseUrl(env) + "/common";
    }
}
