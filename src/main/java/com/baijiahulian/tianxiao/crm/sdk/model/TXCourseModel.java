/*
 * Parses a "list" array of courses into Course items usable as drop-down filter entries, and
 * provides a CACHE_KEY name for this model. modelWithJson always returns a model with a non-null
 * list and appends one Course for each array element. Each Course reads its ids and strings with 0
 * and empty-string defaults, and exposes orgCourseId as its id and courseName as its title.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCourseModel extends TXListDataModel {
    /**
     * Evaluates to the simple class name, "TXCourseModel".
     */
    public static final String CACHE_KEY = TXCourseModel.class.getSimpleName();

    public List<Course> list;

    public static TXCourseModel modelWithJson(JsonElement json) {
        TXCourseModel model = new TXCourseModel();
        model.list = new ArrayList<>();

        if (TXDataModel.isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            JsonArray temp = JsonUtils.getJsonArray(data, "list");

            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    // Course.modelWithJson always builds a Course, so an invalid element still
                    // adds an entry with orgCourseId 0 and an empty name.
                    Course course = Course.modelWithJson(JsonUtils.getJsonObjectAt(temp, i));
                    model.list.add(course);
                }
            }
        }
        return model;
    }

    public static class Course extends TXFilterDataModel {

        public long orgCourseId;
        public long orgCourseNumber;
        public String courseUrl;
        public String courseName;

        public static Course modelWithJson(JsonElement json) {
            Course course = new Course();
            if (TXBaseDataModel.isValidJson(json)) {
                JsonObject data = json.getAsJsonObject();
                course.orgCourseId = JsonUtils.getLong(data, "orgCourseId", 0L);
                course.orgCourseNumber = JsonUtils.getLong(data, "orgCourseNumber", 0L);
                course.courseUrl = JsonUtils.getString(data, "courseUrl", "");
                course.courseName = JsonUtils.getString(data, "courseName", "");
            }
            return course;
        }

        /**
         * Returns orgCourseId, not orgCourseNumber, so two courses with the same orgCourseId
         * report the same id.
         */
        @Override
        public long getId() {
            return orgCourseId;
        }

        @Override
        public String getTitle() {
            return courseName;
        }

        @Override
        public int getType() {
            return -1;
        }
    }

}
