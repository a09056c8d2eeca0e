/*
 * Sends push-device bind and unbind requests. The base URL is the one from ApiRequestBase with
 * "/message" appended. Each call gathers its parameters in a map and issues a GET through the
 * inherited get method, passing tag through and returning the resulting handle to the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXPushBindChannelModel;

import java.util.HashMap;
import java.util.List;

public class NoticeApi extends ApiRequestBase {
    public NoticeApi(CampusContext txContext) {
        super(txContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        return super.getBaseUrl(environmentType) + "/message";
    }


    public RequestHandle bindDevice(Object tag, String phoneBrand, int systemChannel, List<TXPushBindChannelModel> channels, String deviceId, int deviceType,
                                            ApiResultListener cb) {
        HashMap<String, Object> params = new HashMap<>();
        // deviceId and phoneBrand are sent only when non-empty. deviceType, systemChannel and the
        // JSON-encoded channels list are always included.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        params.put("deviceType", deviceType);
        params.put("systemChannel", systemChannel);
        if (!TextUtils.isEmpty(phoneBrand)) {
            params.put("phoneBrand", phoneBrand);
        }
        params.put("channels", JsonUtils.toJson(channels));
        return this.get(tag, "/notice/bind", params, cb);
    }

    public RequestHandle unbindDevice(Object tag, String deviceId, ApiResultListener cb) {
        HashMap<String, Object> params = new HashMap<>();
        // With an empty or null deviceId the unbind request is sent with no parameters at all.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        return this.get(tag, "/notice/unBind", params, cb);
    }
}
