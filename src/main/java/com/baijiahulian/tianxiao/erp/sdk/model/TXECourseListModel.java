/*
 * Wraps one page of course summaries returned by the server together with the URL for editing
 * courses. modelWithJson converts each list element through TXECourseModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXECourseListModel extends TXDataModel {

    public List<TXECourseModel> list;
    public String courseEditUrl;

    public static TXECourseListModel modelWithJson(JsonElement json) {
        TXECourseListModel model = new TXECourseListModel();
        // Created before the validity check so list is never null, even for invalid input;
        // courseEditUrl then stays null.
        model.list = new ArrayList<>();
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            model.courseEditUrl = JsonUtils.getString(j, "courseEditUrl", "");
            JsonArray ATTR = JsonUtils.getJsonArray(j, "list");
            if (ATTR != null && ATTR.size() > 0) {
                for (JsonElement jsonElement : ATTR) {
                    model.list.add(TXECourseModel.modelWithJson(jsonElement));
                }
            }
        }
        return model;
    }
}
