/*
 * Parses the lesson-arranging state of a course from JSON: how many lessons still wait to be
 * arranged, the charge unit, the first waiting lesson's id and the list of lessons. The
 * constructor guarantees a NULL charge unit and an empty list, so parse failures never leave
 * nulls.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEArrangeLessonsModel extends TXDataModel {
    public int waitArrangeLesson;       //待排课,0无需排课
    public TXModelConst.ChargeUnit chargeUnit;     //收费单位
    public long startLessonId;          //待排课第一课Id
    public List<TXECourseLessonModel> lessonList;

    /**
     * Non-null defaults here cover the early return in modelWithJson for invalid JSON.
     */
    public TXEArrangeLessonsModel() {
        chargeUnit = TXModelConst.ChargeUnit.NULL;
        lessonList = new ArrayList<>();
    }

    public static TXEArrangeLessonsModel modelWithJson(JsonElement je) {
        TXEArrangeLessonsModel model = new TXEArrangeLessonsModel();
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jsonObject = je.getAsJsonObject();
        model.waitArrangeLesson = JsonUtils.getInt(jsonObject, "waitArrangeLesson", 0);
        // A missing "chargeUnit" passes -1 to ChargeUnit.valueOf.
        model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jsonObject, "chargeUnit", -1));
        model.startLessonId = JsonUtils.getLong(jsonObject, "startLessonId", 0);

        // Each element becomes one parsed lesson model, appended in array order. A null or empty
        // array leaves the list empty.
        JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "lessonList");
        if (jsonArray != null && jsonArray.size() > 0) {
            for (JsonElement je1 : jsonArray) {
                model.lessonList.add(TXECourseLessonModel.modelWithJson(je1));
            }
        }
        return model;
    }


}
