/*
 * Supplies the base host for its inherited API calls by deployment environment: https hosts for
 * beta and online, and the http test host for every other type.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

public class WechatApi extends TXAbsBaseApi {

    public WechatApi(CampusContext campus) {
        super(campus);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-wx.api.example";
            case TYPE_ONLINE:
                return "https://wx.api.example";
            default:
                return "http://test-wx.api.example";
        }
    }
}
