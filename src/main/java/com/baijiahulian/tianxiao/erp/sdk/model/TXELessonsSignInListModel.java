/*
 * Parses the list array of a JSON response into TXESignLessonModel items, one per element, in
 * array order.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXELessonsSignInListModel extends TXDataModel {
    public ArrayList<TXESignLessonModel> list;

    public static TXELessonsSignInListModel modelWithJson(JsonElement jsonElement) {
        TXELessonsSignInListModel model = new TXELessonsSignInListModel();
        // The list is created before the validity checks, so every returned model has a non-null
        // list, which is empty when the input is invalid or has no list array.
        model.list = new ArrayList<>();
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();
        if (!isValidJson(json)) return model;
        JsonArray array = JsonUtils.getJsonArray(json, "list");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                model.list.add(TXESignLessonModel.modelWithJson(array.get(i)));
            }
        }
        return model;
    }
}
