/*
 * Parses a student id together with its campus id and campus name from JSON.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXStudentAddSuccessModel extends TXDataModel {

    /**
     * studentId is a boxed Long: it stays null when the input is invalid and becomes 0 when the
     * key is missing.
     */
    public Long studentId; // 学生id
    public  long campusId;
    public String campusName;

    public static TXStudentAddSuccessModel modelWithJson(JsonElement jsonElement) {
        TXStudentAddSuccessModel dataModel = new TXStudentAddSuccessModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The input is validated twice, once as the element and once as a JsonObject; fields
            // are read only if both checks pass.
            if (isValidJson(jsonObject)) {
                dataModel.studentId = JsonUtils.getLong(jsonObject, "studentId", 0L);
                dataModel.campusId = JsonUtils.getLong(jsonObject, "campusId", 0L);
                dataModel.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            }
        }
        return dataModel;
    }

}
