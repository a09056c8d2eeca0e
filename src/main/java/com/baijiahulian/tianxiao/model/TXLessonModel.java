/*
 * Parses a lesson's id, index and name from JSON that uses either plain keys or lesson-prefixed
 * keys; the caller picks the format by picking the factory. Lessons are identified by id alone.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXLessonModel extends TXDataModel {

    public long id;                 //课节id
    public int index;               //课节index
    public String name;             //课节名字

    public static TXLessonModel modelWithJson(JsonElement json) {

        TXLessonModel model = new TXLessonModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "id", 0L);
            model.index = JsonUtils.getInt(obj, "index", 0);
            model.name = JsonUtils.getString(obj, "name", "");
        }
        return model;
    }

    /**
     * Reads lessonId, lessonIndex and lessonName instead of the plain keys, so a plain {"id":3}
     * passed here gives id 0.
     */
    public static TXLessonModel modelWithJsonWithLesson(JsonElement json) {

        TXLessonModel model = new TXLessonModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "lessonId", 0L);
            model.index = JsonUtils.getInt(obj, "lessonIndex", 0);
            model.name = JsonUtils.getString(obj, "lessonName", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing against TXLessonModel.class means an instance of a subclass is never equal to
        // a TXLessonModel, even with the same id.
        if (o == null || TXLessonModel.class != o.getClass()) return false;

        TXLessonModel that = (TXLessonModel) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Uses the same high-half XOR fold of id as TXLeadModel, which keeps the hash consistent
        // with equals comparing only id.
        return (int) (id ^ (id >>> 32));
    }
}
