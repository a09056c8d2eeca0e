/*
 * Parses a page of bulk SMS receiver candidates. The "students" and "courses" arrays become
 * TXMGroupSmsReceiverModel lists, and the total student and course counts are read alongside them.
 * Both lists are created at construction and only appended to. clear() empties them and zeroes
 * both totals so the model can be reused.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 群发列表结果model <br/>
 */
public class TXMGroupSmsReceiverResultModel extends TXListDataModel {
    @SerializedName("students")
    public List<TXMGroupSmsReceiverModel> studentList = new ArrayList<>();
    @SerializedName("courses")
    public List<TXMGroupSmsReceiverModel> classList = new ArrayList<>();
    @SerializedName("totalStuCount")
    public int totalStuCount;
    @SerializedName("totalCourseCount")
    public int totalCourseCount;

    public static TXMGroupSmsReceiverResultModel modelWithJson(JsonElement response) {
        TXMGroupSmsReceiverResultModel model = new TXMGroupSmsReceiverResultModel();
        if (TXDataModel.isValidJson(response)) {
            JsonObject json = response.getAsJsonObject();
            JsonArray student = JsonUtils.getJsonArray(json, "students");
            // The size check skips only empty arrays. An invalid element still becomes a blank
            // receiver, because the receiver parser returns defaults instead of throwing.
            if (student != null && student.size() > 0) {
                for (JsonElement obj : student) {
                    model.studentList.add(TXMGroupSmsReceiverModel.modelWithJson(obj));
                }
            }
            JsonArray classes = JsonUtils.getJsonArray(json, "courses");
            if (classes != null && classes.size() > 0) {
                for (JsonElement obj : classes) {
                    model.classList.add(TXMGroupSmsReceiverModel.modelWithJson(obj));
                }
            }

            model.totalStuCount = JsonUtils.getInt(json, "totalStuCount", 0);
            model.totalCourseCount = JsonUtils.getInt(json, "totalCourseCount", 0);
        }


        return model;
    }

    /**
     * Resets to the empty state but keeps the same list objects, so anyone holding a reference to
     * them sees the change.
     */
    public void clear() {
        studentList.clear();
        classList.clear();
        totalStuCount = 0;
        totalCourseCount = 0;
    }
}
