/*
 * Campus ranking row whose metric is a student count, parsed from JSON together with the shared
 * rank fields and showType. An invalid input returns a row with every number 0 and campusName
 * null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXERankingStudentCountModel extends TXERankingBaseModel {

    public int studentCount;

    /**
     * 解析json获取排行数据
     */
    public static TXERankingStudentCountModel modelWithJson(JsonElement json) {
        TXERankingStudentCountModel model = new TXERankingStudentCountModel();
        if (!TXDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            model.campusType = JsonUtils.getInt(jsonObject, "campusType", 0);
            // An integer count read directly, with no money scaling, unlike the cost, income and
            // profit rankings; a missing key reads as 0.
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.showType = JsonUtils.getInt(jsonObject, "showType", 0);
        }
        return model;
    }
}
