package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXStartInfoModel;

import java.util.HashMap;

/**
 * Requests from this class go under the user path of the common base url.
 */
public class UserApi extends ApiRequestBase {
    public UserApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType envType) {
        return super.getBaseUrl(envType) + "/user";
    }

    public RequestHandle saveStartInfo(Object tag, TXStartInfoModel startInfoModel, ResultCallback4 callback) {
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
        // The device start info is sent as query parameters on a GET. Null fields are passed
        // through as they are.
        return get(tag, "/app/saveStartInfo", param, callback);
    }

}
