/*
 * Holds a call recording link parsed from JSON, a URL string and a duration in seconds, which
 * default to "" and 0 when their keys are missing and stay null and 0 when the input is invalid.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 记录通话链接model
 */
public class TXCCallInfoModel extends TXDataModel {
    public String url;//服务器地址
    public int duration;// 服务器返回为秒
    public static TXCCallInfoModel modelWithJson(JsonElement json) {
        TXCCallInfoModel model = new TXCCallInfoModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        model.url = JsonUtils.getString(object,"url","");
        model.duration = JsonUtils.getInt(object,"duration",0);
        return model;
    }
}
