package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * Aggregates the fast sign-in page data: today's date, the batch limit, one course summary and the
 * student list. modelWithJson first installs defaults for every reference field, so callers get a
 * non-null date, course info and list whatever the input. The nested courseInfo object and each
 * element of students are handed to their own model parsers.
 */
public class TXESignFastCourseModel extends TXDataModel {

    public DateFormatter today;
    public int maxBatchSignInNum; //一次性最多可添加到点名册多少名学生
    public TXESignFastCourseInfoModel courseInfo;
    public List<TXESignStudentModel> students;

    public static TXESignFastCourseModel modelWithJson(JsonElement json) {
        TXESignFastCourseModel model = new TXESignFastCourseModel();
        model.students = new ArrayList<>();
        // Passing null makes the course parser return its default, with chargeUnit already set to
        // its NULL constant.
        model.courseInfo = TXESignFastCourseInfoModel.modelWithJson(null);
        model.today = new DateFormatter(0L);
        if (!TXDataModel.isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.today = new DateFormatter(JsonUtils.getLong(jsonObject, "today", 0L));
            model.maxBatchSignInNum = JsonUtils.getInt(jsonObject, "maxBatchSignInNum", 0);
            // A missing courseInfo key still goes through the course parser, so courseInfo is
            // never left null.
            model.courseInfo = TXESignFastCourseInfoModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "courseInfo"));
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "students");
            // Elements are parsed in array order; a missing or empty array leaves the pre-created
            // empty list.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement jsonElement : jsonArray) {
                    model.students.add(TXESignStudentModel.modelWithJson(jsonElement));
                }
            }
        }
        return model;
    }
}
