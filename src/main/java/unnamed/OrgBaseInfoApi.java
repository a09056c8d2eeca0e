/*
 * Chooses the host from the deployment environment in getBaseUrl, and sends two parameterless GETs
 * through the inherited get.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * API for basic organization info; the host depends on the deployment environment.
 */
public class OrgBaseInfoApi extends TXAbsBaseApi {
    public OrgBaseInfoApi(CampusContext txContext) {
        super(txContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        String baseWebUrl;
        // Switching on a null environmentType throws NullPointerException, as with any enum
        // switch.
        switch ( environmentType ) {
            case TYPE_BETA:
                baseWebUrl = "https://beta-wx.school-platform.example";
                break;
            case TYPE_ONLINE:
                baseWebUrl = "https://wx.school-platform.example";
                break;
            // Any environment other than beta or online falls back to the test host over plain
            // http.
            default:
                baseWebUrl = "http://test-wx.school-platform.example";
                break;
        }
        return baseWebUrl;
    }

    /**
     * Sends a GET with no parameters; the callback receives the raw result.
     */
    public RequestHandle fetchOrgInfo(Object tag, ApiResultListener callback) {
        // Passes null as the query, so no parameters are added.
        return get(tag, "/orginfo/base.json", null, callback);
    }

    /**
     * Sends a GET with no parameters for the org QR code info; the callback receives the raw result.
     */
    public RequestHandle fetchQrCodeInfo(Object tag, ApiResultListener callback) {
        return get(tag, "/orginfo/qrcode.json", null, callback);
    }
}
