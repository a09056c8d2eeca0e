/*
 * Wraps the two QR-code login calls of QrLoginApi. requestScanLogin sends the scanned key and
 * parses the reply into a TXAScanCodeLoginModel, while confirmScanLogin sends a key for
 * confirmation and hands back the plain data result. Both pass the caller's tag to the API call.
 * Each routes the answer through a static helper into the inherited requestModel or requestData,
 * which then reaches the caller's callback.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXAScanCodeLoginModel;

/**
 * 扫码登录
 */

public class ScanCodeLoginRequest extends ServiceDataRequester {

    public QrLoginApi scanLoginApi;

    public ScanCodeLoginRequest(CampusContext context) {
        super(context);
        this.scanLoginApi = new QrLoginApi(context);
    }

    /**
     * Forwards to the given request's requestModel; the anonymous listeners below name their outer
     * request through ScanCodeLoginRequest.this.
     */
    public static void dispatchWithClass(final ScanCodeLoginRequest request, ApiResult result, Class modelClass,
                                         ModelCallback callback, Object tag) {
        request.requestModel(result, modelClass, callback, tag);
    }

    public static void dispatchWithCallback(final ScanCodeLoginRequest request, ApiResult result, DataCallback callback, Object tag) {
        request.requestData(result, callback, tag);
    }

    /**
     * 扫码登录
     */
    public RequestHandle requestScanLogin(Object tag, String confirmKey, final ModelCallback<TXAScanCodeLoginModel> callback) {
        return scanLoginApi.qrLogin(tag, confirmKey, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo rawResponse) {
                // The dispatch tag is null, so the tag that the caller's callback receives is
                // whatever requestModel supplies, not the tag given to requestScanLogin.
                dispatchWithClass(ScanCodeLoginRequest.this, result, TXAScanCodeLoginModel.class, new ModelCallback<TXAScanCodeLoginModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXAScanCodeLoginModel model, Object tag) {
                        // A null callback is allowed; the reply is then parsed and dropped.
                        if (callback != null) {
                            callback.onModelResult(response, model, tag);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle confirmScanLogin(Object tag, String confirmKey, final DataCallback callback) {
        return scanLoginApi.confirmQrLogin(tag, confirmKey, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo rawResponse) {
                dispatchWithCallback(ScanCodeLoginRequest.this, result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object tag) {
                        if (callback != null) {
                            callback.onDataBack(response, tag);
                        }
                    }
                }, null);
            }
        });
    }

}
