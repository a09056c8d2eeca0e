/*
 * Parses a lesson summary from JSON (id, name, class name, index, and start and end times),
 * wrapping the two timestamps in DateFormatter.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXELessonModel extends TXDataModel {

    public long lessonId;
    public String lessonName;
    public String className;
    public int index;
    /**
     * There is no initializer, so startTime and endTime stay null when modelWithJson gets invalid
     * input, unlike the zero-time defaults in TXELessonDetailModel.
     */
    public DateFormatter startTime;
    public DateFormatter endTime;

    public static TXELessonModel modelWithJson(JsonElement jsonElement) {
        TXELessonModel lesson = new TXELessonModel();
        // Invalid input skips every read and returns a model with zero numbers and null strings.
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            lesson.index = JsonUtils.getInt(jsonObject, "index", 0);
            lesson.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0L);
            lesson.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
            lesson.className = JsonUtils.getString(jsonObject, "className", "");
            lesson.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0L));
            lesson.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0L));
        }
        return lesson;
    }

}
