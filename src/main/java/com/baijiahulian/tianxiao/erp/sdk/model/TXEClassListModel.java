/*
 * Maps one row of a class list from JSON into flat fields, using a 0 fallback for every number and
 * "" for the name. Invalid input returns an all-default model.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 班级列表数据类
 */
public class TXEClassListModel extends TXDataModel {

    public long id;
    public String name;
    public int arrangeStatus;
    public int finishStatus;
    public int courseType; // 1集体课 2 1v1
    public int studentCount;
    public int teacherCount;
    public int tutorCount;

    public static TXEClassListModel modelWithJson(JsonElement json) {
        TXEClassListModel model = new TXEClassListModel();

        if (!isValidJson(json))
            return model;

        JsonObject jObj = json.getAsJsonObject();

        if (!isValidJson(jObj))
            return model;

        // With every fallback at 0, an absent key cannot be told apart from a real value of 0.
        model.id = JsonUtils.getLong(jObj, "id", 0);
        model.name = JsonUtils.getString(jObj, "name", "");
        model.arrangeStatus = JsonUtils.getInt(jObj, "arrangeStatus", 0);
        model.finishStatus = JsonUtils.getInt(jObj, "finishStatus", 0);
        model.courseType = JsonUtils.getInt(jObj, "courseType", 0);
        model.studentCount = JsonUtils.getInt(jObj, "studentCount", 0);
        model.teacherCount = JsonUtils.getInt(jObj, "teacherCount", 0);
        model.tutorCount = JsonUtils.getInt(jObj, "tutorCount", 0);
        return model;
    }

}
