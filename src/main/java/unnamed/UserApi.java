/*
 * Builds requests to the user endpoints. Each method issues a GET through the base class with a
 * tag and a result callback, and returns the request handle. Every path is resolved against the
 * inherited base URL with /user appended.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXStartInfoModel;

import java.util.HashMap;

public class UserApi extends ApiRequestBase {

    public UserApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        // If the base class returns B for env, getLoginInfo requests B/user/login/getLoginInfo.
        return super.getBaseUrl(env) + "/user";
    }

    public RequestHandle getLoginInfo(Object tag, ApiResultListener callback) {
        // This endpoint takes no parameters, so null is passed as the parameter map.
        return get(tag, "/login/getLoginInfo", null, callback);
    }

    public RequestHandle saveStartInfo(Object tag, TXStartInfoModel startInfoModel, ApiResultListener callback) {
        // Copies eighteen fields of startInfoModel into the parameter map under keys equal to the
        // field names. startInfoModel must not be null.
        HashMap<String, Object> param = new HashMap<>();
        param.put("version", startInfoModel.version);
        param.put("platform", startInfoModel.platform);
        param.put("deviceId", startInfoModel.deviceId);
        param.put("uuid", startInfoModel.uuid);
        param.put("timestamp", startInfoModel.timestamp);
        param.put("pushId", startInfoModel.pushId);
        param.put("mobileModel", startInfoModel.mobileModel);
        param.put("connectType", startInfoModel.connectType);
        param.put("coordinate", startInfoModel.coordinate);
        param.put("ipAddr", startInfoModel.ipAddr);
        param.put("macAddr", startInfoModel.macAddr);
        param.put("resolution", startInfoModel.resolution);
        param.put("osVersion", startInfoModel.osVersion);
        param.put("operator", startInfoModel.operator);
        param.put("channel", startInfoModel.channel);
        param.put("signature", startInfoModel.signature);
        param.put("deviceName", startInfoModel.deviceName);
        param.put("language", startInfoModel.language);
        return get(tag, "/app/saveStartInfo", param, callback);
    }
}
