/*
 * Parses version information from JSON: a version string, a title, a help link and a list of
 * description lines. It also reports whether there is anything to show.
 */
package com.baijiahulian.tianxiao.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMainVersionInfoModel extends TXDataModel {

    public String version; //版本号
    public String title; //版本标题
    public List<String> description = new ArrayList<>(); //版本描述
    public String helpLink; //帮助链接

    public static TXMainVersionInfoModel modelWithJson(JsonElement json) {
        TXMainVersionInfoModel model = new TXMainVersionInfoModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.version = JsonUtils.getString(obj, "version", "");
            model.title = JsonUtils.getString(obj, "title", "");
            model.helpLink = JsonUtils.getString(obj, "helpLink", "");
            JsonArray array = JsonUtils.getJsonArray(obj, "description");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) {
                    // Each element is read with getAsString, so a numeric entry such as 3 becomes
                    // "3".
                    model.description.add(element.getAsString());
                }
            }
        }
        return model;
    }

    public boolean isEmpty() {
        // True only when title is null or "" and there are no description lines; version and
        // helpLink play no part, so a model holding only a version still counts as empty.
        return TextUtils.isEmpty(title) && description.isEmpty();
    }
}
