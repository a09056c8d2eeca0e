/*
 * Holds two counts, classes and students, read as ints by modelWithJson. Both stay 0 when the
 * element or object is invalid or a key is missing.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEHeaderInfoModel extends TXDataModel {

    public int classCount;//班级数量
    public int signCount;//学生数量

    public TXEHeaderInfoModel() {
        super();
    }

    public static TXEHeaderInfoModel modelWithJson(JsonElement jsonElement) {
        TXEHeaderInfoModel model = new TXEHeaderInfoModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.classCount = JsonUtils.getInt(object, "classCount", 0);
            model.signCount = JsonUtils.getInt(object, "signCount", 0);
        }

        return model;
    }
}
