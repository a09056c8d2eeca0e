/*
 * Reads the reply to adding a homework item: the new homework id and the class name. Invalid input
 * returns a model with id 0 and a null name.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 微校添加作业的返回值
 */
public class TXEClassZoomAddResultModel extends TXDataModel {

    public long homeworkId;
    public String className;

    public static TXEClassZoomAddResultModel modelWithJson(JsonElement json) {
        TXEClassZoomAddResultModel model = new TXEClassZoomAddResultModel();
        if (!isValidJson(json))
            return model;

        JsonObject jObj = json.getAsJsonObject();

        // Falls back to 0 when the key is absent, so a 0 here gives no id that a caller can use.
        model.homeworkId = JsonUtils.getLong(jObj, "homeworkId", 0);
        model.className = JsonUtils.getString(jObj, "className", "");

        return model;
    }

}
