/*
 * Parses one signed-up course from JSON. The fields are its id, name, type, list price, paid
 * price, lesson counts and signup time. signupTime and courseType get non-null defaults before
 * validation, so invalid input yields a zero DateFormatter and OrgCourseType.NULL.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollCourseInfoModel extends TXDataModel {
    public long signupCourseId;
    public String courseName;
    public TXErpModelConst.OrgCourseType courseType;
    public double price;
    public double payPrice;
    public int lessonCount;
    public int finishCount;
    public DateFormatter signupTime;

    public static TXEEnrollCourseInfoModel modelWithJson(JsonElement json){
        TXEEnrollCourseInfoModel model = new TXEEnrollCourseInfoModel();
        // These defaults are set first so that the early return below still leaves no null
        // objects.
        model.signupTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        if(!isValidJson(json)){
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if(isValidJson(obj)){
            model.courseName = JsonUtils.getString(obj, "courseName", "");
            // A missing courseType passes 0 to OrgCourseType.valueOf. Its result replaces the NULL
            // default, so a valid object always overwrites courseType.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(obj, "courseType", 0));
            model.finishCount = JsonUtils.getInt(obj, "finishCount", 0);
            model.lessonCount = JsonUtils.getInt(obj, "lessonCount", 0);
            // Both prices are doubles with a default of 0. payPrice and price are read
            // independently, and no relation between them is enforced.
            model.payPrice = JsonUtils.getDouble(obj, "payPrice", 0);
            model.price = JsonUtils.getDouble(obj, "price", 0);
            model.signupCourseId = JsonUtils.getLong(obj, "signupCourseId", 0);
            // A missing signupTime gives new DateFormatter(0), the same value as the default.
            model.signupTime = new DateFormatter(JsonUtils.getLong(obj, "signupTime", 0));
        }
        return model;
    }
}
