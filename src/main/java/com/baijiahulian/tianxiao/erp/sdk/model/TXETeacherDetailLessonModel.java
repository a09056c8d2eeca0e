/*
 * Parses one lesson row of a teacher's consumption detail from JSON, keeping both the server's
 * formatted strings and the raw numbers.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 老师详情中课耗的节次数据
 */

public class TXETeacherDetailLessonModel extends TXDataModel{

    public long lessonId;
    public String lessonTime;
    public String minutesStr;
    public int minutes;
    public int signCount;
    /**
     * The times are kept as raw longs, not wrapped in DateFormatter like the student lesson times.
     */
    public long startTime;
    public long endTime;

    public static TXETeacherDetailLessonModel modelWithJson(JsonElement element){
        TXETeacherDetailLessonModel model = new TXETeacherDetailLessonModel();
        if (!isValidJson(element))return model;
        JsonObject obj = element.getAsJsonObject();
        if (!isValidJson(obj))return model;

        model.lessonId = JsonUtils.getLong(obj, "lessonId", 0);
        model.lessonTime = JsonUtils.getString(obj, "lessonTime" ,"");
        model.minutesStr = JsonUtils.getString(obj, "minutesStr" ,"");
        model.minutes = JsonUtils.getInt(obj, "minutes" ,0);
        model.signCount = JsonUtils.getInt(obj, "signCount" ,0);
        model.startTime = JsonUtils.getLong(obj, "startTime", 0);
        model.endTime = JsonUtils.getLong(obj, "endTime", 0);
        return model;
    }

}
