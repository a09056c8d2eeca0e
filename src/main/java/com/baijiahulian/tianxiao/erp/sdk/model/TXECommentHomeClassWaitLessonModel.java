/*
 * Holds one lesson that still awaits comments for a class. modelWithJson reads it from a JSON
 * object, wraps the start and end timestamps in DateFormatter objects, and uses 0 for any missing
 * key.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECommentHomeClassWaitLessonModel extends TXDataModel{

    //排课ID
    public long lessonId;

    //班级ID
    public long classId;

    //第x次课
    public int index;

    //课程开始时间
    public DateFormatter startTime;

    //课程结束时间
    public DateFormatter endTime;

    //剩余未评价数
    public int leftCount;

    /**
     * On an invalid element or object the fresh model is returned untouched, so startTime and
     * endTime stay null rather than wrapping 0.
     */
    public static TXECommentHomeClassWaitLessonModel modelWithJson(JsonElement jsonElement) {
        TXECommentHomeClassWaitLessonModel model = new TXECommentHomeClassWaitLessonModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();

        if (!isValidJson(jsonObject)) {
            return model;
        }

        model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0);
        model.classId = JsonUtils.getLong(jsonObject, "classId", 0);
        model.index = JsonUtils.getInt(jsonObject, "index", 0);
        // A missing timestamp key still yields a DateFormatter built from 0, so after a full parse
        // both time fields are non-null.
        model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
        model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
        model.leftCount = JsonUtils.getInt(jsonObject, "leftCount", 0);
        return model;
    }
}
