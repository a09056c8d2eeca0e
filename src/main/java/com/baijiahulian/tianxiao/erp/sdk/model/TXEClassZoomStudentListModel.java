/*
 * Parses a student list holding the total and completed counts from totalNum and completeNum, plus
 * one TXEClassZoomStudentModel per element of the list array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 学生列表
 */
public class TXEClassZoomStudentListModel extends TXDataModel {
    public int                                  totalNum;
    public int                                  completeNum;
    /**
     * Initialised at declaration, so it is empty rather than null when data is invalid or the
     * array is absent; elements keep array order.
     */
    public List<TXEClassZoomStudentModel>       list = new ArrayList<>();

    public static TXEClassZoomStudentListModel modelWithJson(JsonElement data) {
        TXEClassZoomStudentListModel model = new TXEClassZoomStudentListModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            model.totalNum = JsonUtils.getInt(json, "totalNum", 0);
            model.completeNum = JsonUtils.getInt(json, "completeNum", 0);

            JsonArray jsonArray = JsonUtils.getJsonArray(json, "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement item : jsonArray) {
                    model.list.add(TXEClassZoomStudentModel.modelWithJson(item));
                }
            }
        }
        return model;
    }
}
