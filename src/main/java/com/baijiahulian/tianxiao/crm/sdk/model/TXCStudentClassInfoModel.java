/*
 * Parses a list of per-class records for a student, each giving class name, student id, finished
 * and remaining class hours and remaining tuition text. The outer modelWithJson walks the "list"
 * array and delegates each element to Data.modelWithJson. The nested Data type holds one record.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCStudentClassInfoModel extends TXCDataModel {

    public static class Data extends TXDataModel {
        public String className;
        public long studentId;
        public int finishClassHour; //已上课时
        public int leftClassHour; //剩余课时
        /**
         * Kept as the server's string, with "" when absent, so no numeric parsing or rounding
         * happens here.
         */
        public String remainTuition; //剩余课时对应的金额

        public Data() { }

        /**
         * className is read from JSON here along with the other fields.
         */
        public static Data modelWithJson(JsonElement json) {
            // Fields keep their Java defaults (null strings, 0 numbers) if the JSON is rejected.
            Data data = new Data();

            if (TXDataModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                data.className = JsonUtils.getString(jsonObject, "className", "");
                data.studentId = JsonUtils.getLong(jsonObject, "studentId", 0L);
                data.finishClassHour = JsonUtils.getInt(jsonObject, "finishClassHour", 0);
                data.leftClassHour = JsonUtils.getInt(jsonObject, "leftClassHour", 0);
                data.remainTuition = JsonUtils.getString(jsonObject, "remainTuition", "");
            }
            return data;
        }
    }

    public ArrayList<Data> list;

    public TXCStudentClassInfoModel() { }

    public static TXCStudentClassInfoModel modelWithJson(JsonElement json) {
        TXCStudentClassInfoModel model = new TXCStudentClassInfoModel();
        // Created before validation, so callers get an empty list, never null, on bad input.
        model.list = new ArrayList<>();

        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if(jsonArray != null && jsonArray.size() > 0) {
                for(int i = 0; i < jsonArray.size(); i++) {
                    // Data.modelWithJson always returns an object, so every array index adds one
                    // entry, in array order.
                    Data item = Data.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                    model.list.add(item);
                }
            }
        }
        return model;
    }
}
