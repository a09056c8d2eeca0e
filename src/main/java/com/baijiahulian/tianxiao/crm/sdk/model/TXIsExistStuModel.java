/*
 * Parses a student id, a consult-user id and a role code from a JSON object. Absent keys give 0,
 * and invalid input returns a model with all three left at 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXIsExistStuModel extends TXDataModel {
    public long studentId;  // 学生id
    public long consultUserId;  // consult 服务相关的id
    public int userRole;    // 学生角色状态
    public static TXIsExistStuModel modelWithJson(JsonElement jsonElement) {
        TXIsExistStuModel dataModel = new TXIsExistStuModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            dataModel.studentId = JsonUtils.getLong(jsonObject, "studentId", 0L);
            dataModel.consultUserId = JsonUtils.getLong(jsonObject, "consultUserId", 0L);
            dataModel.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
        }
        return dataModel;
    }
}
