/*
 * Turns the outcome of a network request into an ApiResult and hands it to the listener through
 * one shared instance. A non-zero transport code is copied across as it stands. Otherwise the body
 * is parsed as a JSON object, and its code, message, stackMessage and data fields fill the result.
 * An empty or unparseable body gets a fixed local code, with the raw text in extra. Two permission
 * codes open TXNoPermissionActivity instead of calling back.
 */
package unnamed;

import com.baijiahulian.tianxiao.ui.TXNoPermissionActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * 网络请求回调
 */

public class ApiRequestCallback implements ServiceCaller {

    public static final String TAG = "fg";

    public ApiRequestCallback() {
    }

    /**
     * The holder class keeps the single instance and serves it to the outer getInstance.
     */
    public static final class SingletonHolder {
        public static final ApiRequestCallback INSTANCE = new ApiRequestCallback();

        public static ApiRequestCallback getInstance() {
            return INSTANCE;
        }

    }

    public static ApiRequestCallback getInstance() {
        return SingletonHolder.getInstance();
    }


    @Override
    public void call(RequestResult httpResponse, String resultString, ResponseInfo responseInfo, ApiResultListener callback) {
        // With no listener the call does nothing: no logging and no parsing.
        if (callback == null) {
            return;
        }
        if (responseInfo != null) {
            responseInfo.printLog(httpResponse, resultString);
        }
        ApiResult apiResult = new ApiResult();
        // Any non-zero transport code skips parsing. The raw body still goes into extra so the
        // listener can inspect it.
        if (0 != httpResponse.code) {//请求本身出错
            apiResult.code = httpResponse.code;
            apiResult.msg = httpResponse.message;
            apiResult.detail = httpResponse.detail;
            apiResult.extra = resultString;
            callback.onResult(apiResult, responseInfo);
        } else {
            try {
                JsonObject jsonObject = JsonUtils.parseObject(resultString);

                // Reached when JsonUtils.parseObject gives null for the body text.
                if (jsonObject == null) {
                    LogUtils.logDebug(TAG, "onRequestCompleted jsonObject == null");
                    apiResult.code = 1012021014L;
                    apiResult.extra = resultString;
                    callback.onResult(apiResult, responseInfo);
                    return;
                }
                // A field missing from the JSON leaves ApiResult's default in place. An explicit
                // JSON null code is mapped to its own local code instead.
                if (jsonObject.has("code")) {
                    if (jsonObject.get("code") instanceof JsonNull) {
                        apiResult.code = 1012020002L;
                    } else {
                        // getAsInt reads the code as an int, which is then widened to long.
                        apiResult.code = jsonObject.get("code").getAsInt();
                    }
                }

                if (jsonObject.has("message")) {
                    if (jsonObject.get("message") instanceof JsonNull) {
                        apiResult.msg = null;
                    } else {
                        apiResult.msg = jsonObject.get("message").getAsString();
                    }
                }

                if (jsonObject.has("stackMessage")) {
                    if (jsonObject.get("stackMessage") instanceof JsonNull) {
                        apiResult.detail = null;
                    } else {
                        apiResult.detail = jsonObject.get("stackMessage").getAsString();
                    }
                }

                // data is kept as JSON text. For example, {"data":{"id":3}} gives extra =
                // {"id":3}. An explicit null gives an empty string, and a missing data field
                // leaves extra unset.
                if (jsonObject.has("data")) {
                    if (jsonObject.get("data") instanceof JsonNull) {
                        apiResult.extra = "";
                    } else {
                        apiResult.extra = jsonObject.get("data").toString();
                    }
                }
                // For these two codes onResult is never called, so the listener gets no result at
                // all.
                if (2000000900L == apiResult.code || 201500L == apiResult.code) {//无权限
                    TXNoPermissionActivity.start(AppContextHolder.getInstance().getContext(), apiResult.msg);
                    return;
                }
                callback.onResult(apiResult, responseInfo);
            } catch (JsonSyntaxException e) {
                LogUtils.logInfo(TAG, "parse json error, e:" + e.getLocalizedMessage());
                apiResult.code = 1012021006L;
                apiResult.extra = resultString;
                callback.onResult(apiResult, responseInfo);
            }
        }
    }
}
