/*
 * Parses a send-result JSON object into a record id, a send status and three counts, then answers
 * two questions from those fields. The static factory modelWithJson fills a fresh instance and
 * leaves every field at 0 when the input fails TXBaseDataModel.isValidJson. isNeedNativeSend and
 * isOverNativeSendCount only read the parsed fields, so call them after parsing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.JsonUtils;

public class TXMGroupSmsSendSmsResultModel extends TXMDataModel {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ZERO = 1;

    /**
     * Source retention means the compiler discards this annotation, so it only marks sendStatus
     * for readers and tools and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {}

    @SerializedName("recordId")
    public long recordId;

    @TXMGroupSmsSendSmsResultModel.STATUS
    @SerializedName("sendStatus")
    public int sendStatus;

    @SerializedName("totalStuCount")
    public int totalStuCount;

    @SerializedName("leftSmsCount")
    public int leftSmsCount;

    @SerializedName("localBatchSendCount")
    //设备上同时群发的数量
    public int localBatchSendCount;

    /**
     * Every key falls back to 0. A missing sendStatus therefore reads as STATUS_SUCCESS, and
     * isNeedNativeSend returns false for it.
     */
    public static TXMGroupSmsSendSmsResultModel modelWithJson(JsonElement json){
        TXMGroupSmsSendSmsResultModel model = new TXMGroupSmsSendSmsResultModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.recordId = JsonUtils.getLong(jsonObject, "recordId", 0);
            model.sendStatus = JsonUtils.getInt(jsonObject, "sendStatus", 0);
            model.totalStuCount = JsonUtils.getInt(jsonObject, "totalStuCount", 0);
            model.leftSmsCount = JsonUtils.getInt(jsonObject, "leftSmsCount", 0);
            model.localBatchSendCount = JsonUtils.getInt(jsonObject, "localBatchSendCount", 0);
        }
        return model;
    }

    public boolean isNeedNativeSend(){
        // True only when the status equals STATUS_ZERO (1). Any other value, including the 0
        // default, returns false.
        return sendStatus == STATUS_ZERO;
    }

    //超过设备上的最大上限，要分批发送
    public boolean isOverNativeSendCount(){
        // Example: totalStuCount 120 and localBatchSendCount 50 give true. If localBatchSendCount
        // was missing it is 0, so any positive total counts as over the limit.
        return totalStuCount > localBatchSendCount;
    }
}
