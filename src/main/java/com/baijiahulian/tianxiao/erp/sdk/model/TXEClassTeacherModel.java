/*
 * Parses a class with its id, name and two lists of TXETeacherModel, one for teachers and one for
 * tutors. The constructor creates the lists, and modelWithJson appends one parsed model per array
 * element.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 微校班级老师模型
 */
public class TXEClassTeacherModel extends TXDataModel {

    public long id;
    public String name;
    public List<TXETeacherModel> teachers;
    public List<TXETeacherModel> tutors;

    /**
     * Both lists exist before any parsing, so an invalid input still returns non-null, empty
     * lists.
     */
    public TXEClassTeacherModel() {
        teachers = new ArrayList<>();
        tutors = new ArrayList<>();
    }

    public static TXEClassTeacherModel modelWithJson(JsonElement json) {
        TXEClassTeacherModel model = new TXEClassTeacherModel();

        if (!isValidJson(json))
            return model;

        // No second validity check is made on the object; the id falls back to 0 and the name to
        // "".
        JsonObject jObj = json.getAsJsonObject();
        model.id = JsonUtils.getLong(jObj, "id", 0);
        model.name = JsonUtils.getString(jObj, "name", "");

        JsonArray teacherArr = JsonUtils.getJsonArray(jObj, "teachers");
        if (teacherArr != null && teacherArr.size() > 0)
            for (JsonElement teacherEle : teacherArr) {
                TXETeacherModel teacher = TXETeacherModel.modelWithJson(teacherEle);
                model.teachers.add(teacher);
            }

        JsonArray tutorArr = JsonUtils.getJsonArray(jObj, "tutors");
        if (tutorArr != null && tutorArr.size() > 0)
            for (JsonElement tutorEle : tutorArr) {
                TXETeacherModel tutor = TXETeacherModel.modelWithJson(tutorEle);
                model.tutors.add(tutor);
            }

        return model;
    }

}
