/*
 * Parses a student's account summary (name, balance, display text) plus its list of history
 * entries. Each element of the "records" array is handed to
 * TXCStudentAccountItemModel.modelWithJson, which builds one entry per element. The outer model is
 * what callers receive.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCStudentAccountModel extends TXDataModel{

    public String studentName;
    public double balance;
    public String showInfo;
    /**
     * Stays null when the JSON fails either validity check. Once the JSON is accepted it is always
     * a list, empty if "records" is missing or empty.
     */
    public List<TXCStudentAccountItemModel> records;

    public TXCStudentAccountModel() { }

    public static TXCStudentAccountModel modelWithJson(JsonElement json) {
        TXCStudentAccountModel model = new TXCStudentAccountModel();

        if (TXCStudentAccountModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXCStudentAccountModel.isValidJson(jsonObject)) {

                model.studentName = JsonUtils.getString(jsonObject, "studentName", "");
                model.balance = JsonUtils.getDouble(jsonObject, "balance", 0.0);
                model.showInfo = JsonUtils.getString(jsonObject, "showInfo", "");

                model.records = new ArrayList<>();
                JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "records");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // The item parser always returns a model, so the list has exactly as many
                        // entries as the array has elements.
                        TXCStudentAccountItemModel item = TXCStudentAccountItemModel.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                        model.records.add(item);
                    }
                }

            }
        }
        return model;
    }
}
