/*
 * Parses a list response of courses. Each element of the "list" array becomes a Course in array
 * order, and a null or empty array leaves the list empty.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXTypeCourseModel extends TXListDataModel {
    public List<Course> list = new ArrayList<>();

    public static TXTypeCourseModel modelWithJson(JsonElement json) {
        TXTypeCourseModel model = new TXTypeCourseModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(data, "list");
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    // An element that is not a valid object is still added, holding null strings
                    // and zero numbers.
                    model.list.add(Course.modelWithJson(item));
                }
            }
        }
        return model;
    }

    public static class Course {
        public String name; // 课程名称
        public long courseId;
        public String link; // 课程链接
        public String preface; // 课程描述
        /**
         * Kept as text, exactly as it is read; no number parsing is done here.
         */
        public String price; // 价格

        // 课程Type
        public int courseType;

        public long number; // 课程学习人数
        public String teacherName; // 老师名字

        /**
         * Missing keys give empty strings or 0, so a course without "courseId" has id 0 and one
         * without "number" shows 0 learners.
         */
        public static Course modelWithJson(JsonElement json) {
            Course model = new Course();
            if (isValidJson(json)) {
                JsonObject data = json.getAsJsonObject();
                model.name = JsonUtils.getString(data, "name", "");
                model.link = JsonUtils.getString(data, "link", "");
                model.preface = JsonUtils.getString(data, "preface", "");
                model.price = JsonUtils.getString(data, "price", "");
                model.courseType = JsonUtils.getInt(data, "courseType", 0);
                model.number = JsonUtils.getLong(data, "number", 0);
                model.teacherName = JsonUtils.getString(data, "teacherName", "");
                model.courseId = JsonUtils.getLong(data, "courseId", 0);
            }
            return model;
        }
    }
}
