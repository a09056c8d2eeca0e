/*
 * Turns the raw result of a service request into an ApiResult for the listener, through one shared
 * ServiceCaller reached by getInstance. A non-zero transport code is passed on unchanged.
 * Otherwise the body is parsed as a JSON envelope of code, msg, pageDto and data into a
 * TXBaseApiModel, which is then copied into the ApiResult. Two server codes never reach the
 * callback: one posts a LoginOnOtherDeviceEvent and the other opens TXNoPermissionActivity.
 */
package com.baijiahulian.tianxiao.config;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.TXNoPermissionActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import unnamed.ApiResult;
import unnamed.RequestResult;
import unnamed.AppContextHolder;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.LoginOnOtherDeviceEvent;
import unnamed.ResponseInfo;
import unnamed.ApiResultListener;
import unnamed.ServiceCaller;

public class TXApiConfig implements ServiceCaller {

    /**
     * INSTANCE is built when InnerHolder is first initialized, which the JVM does once, on the
     * first getInstance call.
     */
    public static final class InnerHolder {
        public static final TXApiConfig INSTANCE = new TXApiConfig();
    }

    public static TXApiConfig getInstance() {
        return InnerHolder.INSTANCE;
    }

    private TXApiConfig() {

    }

    @Override
    public void call(RequestResult result, String body, ResponseInfo info, ApiResultListener callback) {
        // With no listener there is nowhere to deliver a result, so even the log line below is
        // skipped.
        if (callback == null)
            return;

        TXDeployManager.getChannel();

        if (info != null) {
            info.printLog(result, body);
        }

        ApiResult apiResult = new ApiResult();
        // A non-zero transport code means the body is never parsed; the raw body goes in extra so
        // the listener can still inspect it.
        if (result.code != 0) {
            apiResult.code = result.code;
            apiResult.msg = result.message;
            apiResult.detail = result.detail;
            apiResult.extra = body;
            callback.onResult(apiResult, info);
            return;
        }

        try {
            TXBaseApiModel tx = new TXBaseApiModel();
            JsonObject jsonObject = JsonUtils.parseObject(body);
            // A null parse result ends here with a fixed error code and the raw body in extra.
            if (jsonObject == null) {
                LogUtils.logDebug("TXApiConfig", "onRequestCompleted jsonObject == null");
                apiResult.code = 1012021014L;
                apiResult.extra = body;
                callback.onResult(apiResult, info);
                return;
            }

            // If the key is absent, tx.code keeps its default of 0, so an envelope without code is
            // reported with code 0; an explicit JSON null gets a fixed error code instead.
            if (jsonObject.has("code")) {
                if (jsonObject.get("code") instanceof JsonNull) {
                    tx.code = 1012020002L;
                } else {
                    tx.code = jsonObject.get("code").getAsInt();
                }
            }

            if (jsonObject.has("msg")) {
                if (jsonObject.get("msg") instanceof JsonNull) {
                    tx.msg = null;
                } else {
                    tx.msg = jsonObject.get("msg").getAsString();
                }
            }

            if (jsonObject.has("pageDto")) {
                if (jsonObject.get("pageDto") instanceof JsonNull) {
                    tx.pageDto = null;
                } else {
                    tx.pageDto = JsonUtils.fromJson(jsonObject.get("pageDto").toString(), TXPageDTO.class);
                }
            }

            // data is kept as JSON text, not decoded: {"data":{"id":5}} gives {"id":5}, and a
            // string value keeps its quotes. JSON null becomes "", and an absent key leaves null,
            // which the copy below also turns into "".
            if (jsonObject.has("data")) {
                if (jsonObject.get("data") instanceof JsonNull) {
                    tx.data = "";
                } else {
                    tx.data = jsonObject.get("data").toString();
                }
            }

            // stats is filled only when the envelope had a non-null pageDto; otherwise it is left
            // untouched.
            if (tx.pageDto != null) {
                apiResult.stats = new ApiResult.Counters();
                apiResult.stats.currentPage = tx.pageDto.pageNum;
                apiResult.stats.currentPageCount = tx.pageDto.curPageCount;
                apiResult.stats.pageSize = tx.pageDto.pageSize;
                apiResult.stats.totalCount = tx.pageDto.count;
            }

            apiResult.code = tx.code;
            apiResult.msg = tx.msg;
            if (tx.data == null) {
                apiResult.extra = "";
            } else {
                apiResult.extra = tx.data;
            }

            // this code is broadcast as an event instead of reaching the callback
            if (2100009999L == apiResult.code) {
                LoginOnOtherDeviceEvent event = new LoginOnOtherDeviceEvent();
                event.message = apiResult.msg;
                EventUtils.postEvent(event);
                return;
            }

            // missing permission: show the no-permission screen instead of calling back
            if (2000000900L == apiResult.code) {
                TXNoPermissionActivity.start(AppContextHolder.getInstance().getContext(), apiResult.msg);
                return;
            }
            callback.onResult(apiResult, info);
        } catch (JsonSyntaxException e) {
            LogUtils.logInfo("TXApiConfig", "parse json error, e:" + e.getLocalizedMessage());
            apiResult.code = 1012021006L;
            apiResult.extra = body;
            callback.onResult(apiResult, info);
        }
    }

    /**
     * Its code defaults to 0 when the body has no code key.
     */
    public static class TXBaseApiModel {
        public long code;
        public String data;
        public String msg;
        public TXPageDTO pageDto;
    }

    /**
     * Filled by JsonUtils.fromJson, then copied into ApiResult.Counters: pageNum to currentPage,
     * curPageCount to currentPageCount, pageSize to pageSize and count to totalCount.
     */
    public static class TXPageDTO {
        public int count;
        public int curPageCount;
        public int pageNum;
        public int pageSize;
    }


}
