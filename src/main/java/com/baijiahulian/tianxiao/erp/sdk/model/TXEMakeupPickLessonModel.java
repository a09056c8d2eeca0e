/*
 * Parses a candidate lesson together with the lessons that conflict with it for students. The
 * candidate is read from the top-level object itself, not from a nested key. Each entry of the
 * studentConflictInfo array is parsed as a lesson detail. In both cases courseType is then
 * overwritten from the classType key.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEMakeupPickLessonModel extends TXDataModel {

    public TXELessonDetailModel lesson = new TXELessonDetailModel();
    public List<TXELessonDetailModel> conflictLessons = new ArrayList<>();

    public static TXEMakeupPickLessonModel modelWithJson(JsonElement jsonElement) {
        TXEMakeupPickLessonModel model = new TXEMakeupPickLessonModel();
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();
        model.lesson = TXELessonDetailModel.modelWithJson(jsonElement);
        if(model.lesson != null){
            // This runs after TXELessonDetailModel.modelWithJson has set courseType from the
            // courseType key, so the classType value wins, and a missing classType gives -1.
            model.lesson.courseType = JsonUtils.getInt(json, "classType", -1);
        }
        JsonArray array = JsonUtils.getJsonArray(json, "studentConflictInfo");
        if (array != null && array.size() > 0) {
            for (JsonElement elm : array) {
                TXELessonDetailModel tmpModel = TXELessonDetailModel.modelWithJson(elm);
                if(tmpModel != null){
                    tmpModel.courseType = JsonUtils.getInt(elm.getAsJsonObject(), "classType", -1);
                }
                model.conflictLessons.add(tmpModel);
            }
        }
        return model;
    }
}
