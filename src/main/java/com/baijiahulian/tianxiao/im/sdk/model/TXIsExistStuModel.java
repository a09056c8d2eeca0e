/*
 * Reads a student id, a consult user id and a role from a Gson JsonElement, passing 0 as each
 * fallback; when isValidJson rejects the element, the model comes back with all three still zero.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXIsExistStuModel extends TXDataModel {
    public long studentId;//学生id
    public long consultUserId;//学生-消息id
    public int userRole;//角色

    public static TXIsExistStuModel modelWithJson(JsonElement jsonElement) {
        TXIsExistStuModel model = new TXIsExistStuModel();
        if (!isValidJson(jsonElement))
            return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        model.studentId = JsonUtils.getLong(jsonObject, "studentId", 0L);
        model.consultUserId = JsonUtils.getLong(jsonObject, "consultUserId", 0L);
        model.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
        return model;
    }
}
