/*
 * Holds the result of a lesson-arrangement request: a message and an integer status, read by
 * modelWithJson with an empty string and 0 as defaults.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXELessonArrangeResultModel extends TXDataModel {
    /**
     msg": "没有排课老师",
     "status": 0,
     */
    public String msg;
    public int status;

    public static TXELessonArrangeResultModel modelWithJson(JsonElement jsonElement) {
        TXELessonArrangeResultModel model = new TXELessonArrangeResultModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        // Only the element is validated; no second isValidJson check is made on the converted
        // object.
        JsonObject object = jsonElement.getAsJsonObject();
        model.msg = JsonUtils.getString(object, "msg", "");
        model.status = JsonUtils.getInt(object, "status", 0);
        return model;
    }
}
