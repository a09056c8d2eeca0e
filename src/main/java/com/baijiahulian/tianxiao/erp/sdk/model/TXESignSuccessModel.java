/*
 * Parses the answer to a sign-in: the lessons that succeeded and the students that failed. Both
 * lists are created before validation, so they are empty, not null, for invalid input. Each lesson
 * entry goes through TXESignSuccessLessonModel and each student entry through TXESignStudentModel.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignSuccessModel extends TXDataModel {
    public List<TXESignSuccessLessonModel> list;//签到成功的课程列表
    public List<TXESignStudentModel> failedStudentList;//签到失败的学生列表

    public static TXESignSuccessModel modelWithJson(JsonElement jsonElement) {
        TXESignSuccessModel model = new TXESignSuccessModel();
        model.list = new ArrayList<TXESignSuccessLessonModel>();
        model.failedStudentList = new ArrayList<TXESignStudentModel>();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            if (array != null && array.size() > 0) {
                // The index loop keeps array order, the same as the for-each loop below, and each
                // element yields exactly one lesson model.
                for (int i = 0; i < array.size(); i++)
                    model.list.add(TXESignSuccessLessonModel.modelWithJson(array.get(i)));
            }
            array = JsonUtils.getJsonArray(jsonObject, "failedStudentList");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array)
                    model.failedStudentList.add(TXESignStudentModel.modelWithJson(element));
            }
        }
        return model;
    }
}
