/*
 * Sends device bind and unbind requests through NoticeApi and passes each ApiResult to requestData
 * with the caller's callback. Both methods return the request handle, and the tag is passed
 * through with the request.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPushBindModel;

/**
 * Binds this device's push tokens to the signed-in account on the message server, and removes the
 * binding again; the result goes to the callback on the main thread.
 */
public class PushService extends ServiceDataRequester {

    public NoticeApi noticeApi;

    public PushService(CampusContext campusContext) {
        super(campusContext);
        noticeApi = new NoticeApi(campusContext);
    }

    public RequestHandle bindDevice(Object tag, TXPushBindModel bindModel, final DataCallback callback) {
        // A missing system channel is sent as 0 instead of failing on null.
        int systemChannel = bindModel.systemChannel != null ? bindModel.systemChannel.getValue() : 0;
        // Brand, channel list, device id and device type pass through unchanged from the bind
        // model.
        return noticeApi.bindDevice(tag, bindModel.phoneBrand, systemChannel, bindModel.channels, bindModel.deviceId, bindModel.deviceType, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // The response info is ignored, and only the result and callback reach
                // requestData.
                requestData(result, callback, null);
            }
        });
    }

    public RequestHandle unbindDevice(Object tag, String deviceId, final DataCallback callback) {
        // Unbinding needs only the device id.
        return noticeApi.unbindDevice(tag, deviceId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, null);
            }
        });
    }
}
