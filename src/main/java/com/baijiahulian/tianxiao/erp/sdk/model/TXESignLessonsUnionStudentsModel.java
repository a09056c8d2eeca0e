/*
 * Parses a server answer that groups lessons of one course with their students. lessonIds,
 * lessonNames and indexes are filled as parallel lists in the order the server sends them, and
 * nothing here checks that their lengths match. The two student-id lists and unionStudents are
 * separate collections. Every list is created before validation, so callers receive empty lists
 * rather than null when the input is invalid or an array is absent.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignLessonsUnionStudentsModel extends TXDataModel {
    public long courseId;
    public String courseName;
    public int courseType;
    public List<Long> lessonIds;
    public List<String> lessonNames;
    public List<Integer> indexes;
    public List<Long> studentsInAllLessons;
    public List<Long> studentsInPartLessons;
    public List<TXESignStudentModel> unionStudents;

    /**
     * courseType is kept as a raw int here, unlike the enum used by the lesson model.
     */
    public static TXESignLessonsUnionStudentsModel modelWithJson(JsonElement jsonElement) {
        TXESignLessonsUnionStudentsModel model = new TXESignLessonsUnionStudentsModel();
        model.lessonIds = new ArrayList<Long>();
        model.lessonNames = new ArrayList<String>();
        model.indexes = new ArrayList<Integer>();
        model.studentsInAllLessons = new ArrayList<Long>();
        model.studentsInPartLessons = new ArrayList<Long>();
        model.unionStudents = new ArrayList<TXESignStudentModel>();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", -1L);
            model.courseType = JsonUtils.getInt(jsonObject, "courseType", 0);
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            // An absent array and an empty array both leave the list empty; getAsLong throws for
            // an element that cannot be read as a number, which aborts the whole parse.
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "lessonIds");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) model.lessonIds.add(element.getAsLong());
            }
            array = JsonUtils.getJsonArray(jsonObject, "lessonNames");
            if (array != null && array.size() > 0) {
                // Each index adds exactly one name, with "" where getStringAt cannot read a
                // string, so the count of names equals the array size.
                for (int i = 0; i < array.size(); i++)
                    model.lessonNames.add(JsonUtils.getStringAt(array, i, ""));
            }
            array = JsonUtils.getJsonArray(jsonObject, "indexes");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) model.indexes.add(element.getAsInt());
            }
            array = JsonUtils.getJsonArray(jsonObject, "studentsInAllLessons");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) model.studentsInAllLessons.add(element.getAsLong());
            }
            array = JsonUtils.getJsonArray(jsonObject, "studentsInPartLessons");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) model.studentsInPartLessons.add(element.getAsLong());
            }
            array = JsonUtils.getJsonArray(jsonObject, "unionStudents");
            if (array != null && array.size() > 0) {
                // TXESignStudentModel.modelWithJson returns a defaulted model rather than null for
                // a bad entry, so this list has one item per array element.
                for (JsonElement element : array)
                    model.unionStudents.add(TXESignStudentModel.modelWithJson(element));
            }
        }
        return model;
    }
}
