/*
 * Reads the students whose sign-in failed from a server result. The list is created before
 * validation, so invalid input or an absent array gives an empty list, not null. Each entry is
 * parsed by the student model, which returns a model for every element.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignResultModel extends TXDataModel {
    public List<TXESignStudentModel> failedStudentList;

    public static TXESignResultModel modelWithJson(JsonElement jsonElement) {
        TXESignResultModel model = new TXESignResultModel();
        model.failedStudentList = new ArrayList<TXESignStudentModel>();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "failedStudentList");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array)
                    model.failedStudentList.add(TXESignStudentModel.modelWithJson(element));
            }
        }
        return model;
    }
}
