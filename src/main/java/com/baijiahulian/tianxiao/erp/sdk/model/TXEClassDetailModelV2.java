/*
 * Parses a newer class-detail payload into plain int codes and lists of nested room, student,
 * teacher and tutor models. Each nested model is built by its own modelWithJson. The boolean
 * helpers compare the raw int codes with fixed values.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 班级详情数据
 */
public class TXEClassDetailModelV2 extends TXDataModel {

    public long id;
    public String name;
    public int isFinish;//完成状态 1-已结课
    public int courseType;//课程类型 1:集体课; 2:1v1
    public int chargeType;//计费方式
    public int chargeUnit;//计费单位
    /**
     * Read as a long, unlike the double price in TXEClassDetailModel.
     */
    public long price;

    public List<TXEOrgRoomModel> roomInfos;
    public List<TXStudentModel> studentInfos;
    public List<TXTeacherModel> teachers;
    public List<TXTeacherModel> tutors;

    /**
     * The lists are created here, so even a model returned early by modelWithJson has empty,
     * non-null lists.
     */
    public TXEClassDetailModelV2() {
        roomInfos = new ArrayList<>();
        studentInfos = new ArrayList<>();
        teachers = new ArrayList<>();
        tutors = new ArrayList<>();
    }

    /**
     * Invalid input returns the constructor defaults. Otherwise scalars are read with a 0 or -1
     * fallback, and each array element is passed to its model's own parser and appended in order.
     */
    public static TXEClassDetailModelV2 modelWithJson(JsonElement json) {
        TXEClassDetailModelV2 model = new TXEClassDetailModelV2();
        if (!isValidJson(json))
            return model;

        JsonObject jObj = json.getAsJsonObject();
        if (!isValidJson(jObj))
            return model;

        model.id = JsonUtils.getLong(jObj, "id", 0L);
        model.price = JsonUtils.getLong(jObj, "price", 0L);
        model.name = JsonUtils.getString(jObj, "name", "");
        // The -1 fallback for these four codes matches neither 1 nor 2, so isFinish(), isClass()
        // and is1V1() all return false when the keys are absent.
        model.isFinish = JsonUtils.getInt(jObj, "isFinish", -1);
        model.courseType = JsonUtils.getInt(jObj, "courseType", -1);
        model.chargeType = JsonUtils.getInt(jObj, "chargeType", -1);
        model.chargeUnit = JsonUtils.getInt(jObj, "chargeUnit", -1);

        JsonArray roomInfoArray = JsonUtils.getJsonArray(jObj, "roomInfos");
        if (roomInfoArray != null && roomInfoArray.size() > 0)
            for (JsonElement element : roomInfoArray) {
                TXEOrgRoomModel roomInfo = TXEOrgRoomModel.modelWithJson(element);
                model.roomInfos.add(roomInfo);
            }

        JsonArray studentArray = JsonUtils.getJsonArray(jObj, "studentInfos");
        if (studentArray != null && studentArray.size() > 0)
            for (JsonElement element : studentArray) {
                TXStudentModel student = TXStudentModel.modelWithJson(element);
                model.studentInfos.add(student);
            }

        JsonArray teacherArray = JsonUtils.getJsonArray(jObj, "teachers");
        if (teacherArray != null && teacherArray.size() > 0)
            for (JsonElement element : teacherArray) {
                TXTeacherModel teacher = TXTeacherModel.modelWithJson(element);
                model.teachers.add(teacher);
            }

        JsonArray tutorArray = JsonUtils.getJsonArray(jObj, "tutors");
        if (tutorArray != null && tutorArray.size() > 0)
            for (JsonElement element : tutorArray) {
                TXTeacherModel tutor = TXTeacherModel.modelWithJson(element);
                model.tutors.add(tutor);
            }

        return model;
    }

    public boolean isFinish() {
        return this.isFinish == 1;
    }

    /**
     * Matches courseType 1 (group class, per the field comment); is1V1 matches 2.
     */
    public boolean isClass() {
        return this.courseType == 1;
    }

    public boolean is1V1() {
        return this.courseType == 2;
    }

}
