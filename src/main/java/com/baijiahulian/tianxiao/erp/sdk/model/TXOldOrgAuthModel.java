/*
 * Parses an organisation's auth flag and a set of teacher and course page strings from JSON. When
 * the input is rejected, auth is false and every string field stays null. Once the object is
 * accepted, each absent string key becomes an empty string instead.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXOldOrgAuthModel extends TXDataModel {
    public boolean auth;

    public String teacherUrl;
    public String teacherEditUrl;
    public String courseUrl;
    public String courseQRs;
    public String courseEditUrl;

    public static TXOldOrgAuthModel modelWithJson(JsonElement jsonElement) {
        TXOldOrgAuthModel model = new TXOldOrgAuthModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.auth = JsonUtils.getBoolean(obj, "auth", false);
            model.teacherUrl = JsonUtils.getString(obj, "teacherUrl", "");
            model.teacherEditUrl = JsonUtils.getString(obj, "teacherEditUrl", "");
            model.courseUrl = JsonUtils.getString(obj, "courseUrl", "");
            // courseQRs is read as a single string, not as an array.
            model.courseQRs = JsonUtils.getString(obj, "courseQRs", "");
            model.courseEditUrl = JsonUtils.getString(obj, "courseEditUrl", "");
        }
        return model;
    }
}
