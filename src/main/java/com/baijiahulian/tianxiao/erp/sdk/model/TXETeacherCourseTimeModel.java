/*
 * Parses one teacher's lesson-consumption totals from JSON; minutes is a raw integer with no
 * formatted text, and every missing key falls back to 0 or "".
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 老师课耗数据
 */
public class TXETeacherCourseTimeModel extends TXDataModel {

    public long teacherId;
    public String teacherName;
    public String avatar;
    public int lessonCount;
    public int minutes;
    public int signCount;

    public static TXETeacherCourseTimeModel modelWithJson(JsonElement elem) {

        TXETeacherCourseTimeModel model = new TXETeacherCourseTimeModel();
        if (!isValidJson(elem)) return model;
        JsonObject obj = elem.getAsJsonObject();
        // Re-checks after the object cast; either failure returns the model with its default zero
        // and null fields.
        if (!isValidJson(obj)) return model;

        model.teacherId = JsonUtils.getLong(obj, "teacherId", 0);
        model.avatar = JsonUtils.getString(obj, "avatar", "");
        model.teacherName = JsonUtils.getString(obj, "teacherName", "");
        model.lessonCount = JsonUtils.getInt(obj, "lessonCount", 0);
        model.minutes = JsonUtils.getInt(obj, "minutes", 0);
        model.signCount = JsonUtils.getInt(obj, "signCount", 0);

        return model;
    }

}
