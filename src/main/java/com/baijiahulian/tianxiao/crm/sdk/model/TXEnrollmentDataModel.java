/*
 * Holds four integer counts read from a JSON object by modelWithJson. Any count missing from the
 * JSON is 0, and input rejected by isValidJson leaves all four at 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEnrollmentDataModel extends TXDataModel {
    public int fangKe;
    public int yiGouTong;
    public int youYiXiang;
    public int yiBaoMing;

    public static TXEnrollmentDataModel modelWithJson(JsonElement json) {
        TXEnrollmentDataModel dataModel = new TXEnrollmentDataModel();
        // Input that fails isValidJson still yields a new model, so this method never returns
        // null.
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            dataModel.fangKe = JsonUtils.getInt(jsonObject, "fangKe", 0);
            dataModel.yiGouTong = JsonUtils.getInt(jsonObject, "yiGouTong", 0);
            dataModel.youYiXiang = JsonUtils.getInt(jsonObject, "youYiXiang", 0);
            dataModel.yiBaoMing = JsonUtils.getInt(jsonObject, "yiBaoMing", 0);
        }
        return dataModel;
    }
}
