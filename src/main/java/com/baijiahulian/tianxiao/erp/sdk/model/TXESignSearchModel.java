/*
 * Holds a sign-in search result split into course-name hits and student-name hits, each with a
 * flag telling whether more results exist. Both hit lists hold TXESignSearchClassModel items
 * parsed element by element. They are created before validation, so they are empty rather than
 * null for invalid input. The hasmore flags default to false.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignSearchModel extends TXDataModel {
    /**
     * Derived from the class's simple name, so it is "TXESignSearchModel" and changes if the class
     * is renamed.
     */
    public static final String CACHE_KEY = TXESignSearchModel.class.getSimpleName();
    public boolean courseHasmore;
    public boolean studentHasmore;
    public List<TXESignSearchClassModel> courseNameSearchList;
    public List<TXESignSearchClassModel> studentNameSearchList;

    public static TXESignSearchModel modelWithJson(JsonElement jsonElement) {
        TXESignSearchModel model = new TXESignSearchModel();
        model.courseNameSearchList = new ArrayList<TXESignSearchClassModel>();
        model.studentNameSearchList = new ArrayList<TXESignSearchClassModel>();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.courseHasmore = JsonUtils.getBoolean(jsonObject, "courseHasmore", false);
            model.studentHasmore = JsonUtils.getBoolean(jsonObject, "studentHasmore", false);
            // An absent array and an empty array are treated alike and leave the list empty;
            // otherwise each element yields one parsed item in array order.
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "courseNameSearchList");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array)
                    model.courseNameSearchList.add(TXESignSearchClassModel.modelWithJson(element));
            }
            array = JsonUtils.getJsonArray(jsonObject, "studentNameSearchList");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array)
                    model.studentNameSearchList.add(TXESignSearchClassModel.modelWithJson(element));
            }
        }
        return model;
    }
}
