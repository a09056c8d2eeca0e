package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

public class TXOldOrgAuthModel extends TXDataModel {
    public boolean auth;

    public String teacherUrl;
    public String teacherEditUrl;
    public String courseUrl;
    public String courseQRs;
    public String courseEditUrl;

    /**
     * On invalid input every URL field stays null and auth false; with a valid object, missing
     * keys give "" instead.
     */
    public static TXOldOrgAuthModel modelWithJson(JsonElement jsonElement) {
        TXOldOrgAuthModel model = new TXOldOrgAuthModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.auth = JsonUtils2.getBoolean(obj, "auth", false);
            model.teacherUrl = JsonUtils2.getString(obj, "teacherUrl", "");
            model.teacherEditUrl = JsonUtils2.getString(obj, "teacherEditUrl", "");
            model.courseUrl = JsonUtils2.getString(obj, "courseUrl", "");
            model.courseQRs = JsonUtils2.getString(obj, "courseQRs", "");
            model.courseEditUrl = JsonUtils2.getString(obj, "courseEditUrl", "");
        }
        return model;
    }
}
