/*
 * Parses the reply listing what a student can transfer: a course summary under courseStat, a list
 * of orders and a list of lessons. The constructor creates all three fields, so the parser can
 * append to the lists directly and callers never see null, even for a rejected payload. Each array
 * is walked by index, and elements that fail the validity check are skipped rather than turned
 * into default models.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 机构端转课/转班（可转课消）请求返回的详情Model
 */
public class TXETransferOrderAndLessonListModel extends TXBaseDataModel {
    public TXETransferRollOutStudentCourseInfoModel studentCourseInfo;
    public List<TXETransferRollOutOrderModel> orders;
    public List<TXETransferRollOutLessonModel> lessons;

    public TXETransferOrderAndLessonListModel() {
        studentCourseInfo = new TXETransferRollOutStudentCourseInfoModel();
        orders = new ArrayList<>();
        lessons = new ArrayList<>();
    }

    public static TXETransferOrderAndLessonListModel modelWithJson(JsonElement jsonElement) {
        TXETransferOrderAndLessonListModel model = new TXETransferOrderAndLessonListModel();
        if (!TXBaseDataModel.isValidJson(jsonElement))
            return model;
        JsonObject json = jsonElement.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(json)) {
            // The summary is read from the key courseStat, not studentCourseInfo; without a valid
            // object the constructor's empty instance is kept.
            JsonObject courseObj = JsonUtils.getJsonObject(json, "courseStat");
            if (TXBaseDataModel.isValidJson(courseObj))
                model.studentCourseInfo = TXETransferRollOutStudentCourseInfoModel.modelWithJson(courseObj);

            JsonArray jsonArray = JsonUtils.getJsonArray(json, "orders");
            if (TXBaseDataModel.isValidJson(jsonArray) && jsonArray.size() > 0) {
                JsonObject tmp;
                TXETransferRollOutOrderModel orderModel;
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Valid entries keep their order: an array of three with an invalid middle
                    // element yields two orders, the first and the third.
                    tmp = JsonUtils.getJsonObjectAt(jsonArray, i);
                    if (TXBaseDataModel.isValidJson(tmp)) {
                        orderModel = TXETransferRollOutOrderModel.modelWithJson(tmp);
                        model.orders.add(orderModel);
                    }
                }
            }

            JsonArray lessonsArray = JsonUtils.getJsonArray(json, "lessons");
            if (TXBaseDataModel.isValidJson(lessonsArray) && lessonsArray.size() > 0) {
                JsonObject lessonObject;
                TXETransferRollOutLessonModel lessonModel;
                for (int i = 0; i < lessonsArray.size(); i++) {
                    lessonObject = JsonUtils.getJsonObjectAt(lessonsArray, i);
                    // Lessons follow the same skipping rule as orders, with the check called
                    // through this class's name.
                    if (TXETransferOrderAndLessonListModel.isValidJson(lessonObject)) {
                        lessonModel = TXETransferRollOutLessonModel.modelWithJson(lessonObject);
                        model.lessons.add(lessonModel);
                    }
                }
            }
        }
        return model;
    }

}
