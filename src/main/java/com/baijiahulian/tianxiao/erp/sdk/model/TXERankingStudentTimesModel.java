/*
 * Campus ranking row whose metric is a student-times figure, parsed from JSON together with the
 * shared rank fields and showType. An invalid input returns a row with every number 0 and
 * campusName null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXERankingStudentTimesModel extends TXERankingBaseModel {

    public int studentTimes;

    /**
     * 解析json获取排行数据
     */
    public static TXERankingStudentTimesModel modelWithJson(JsonElement json) {
        TXERankingStudentTimesModel model = new TXERankingStudentTimesModel();
        if (!TXDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            model.campusType = JsonUtils.getInt(jsonObject, "campusType", 0);
            // A plain int with no formatting helper; a missing key reads as 0, the same as an
            // invalid input.
            model.studentTimes = JsonUtils.getInt(jsonObject, "studentTimes", 0);
            model.showType = JsonUtils.getInt(jsonObject, "showType", 0);
        }
        return model;
    }
}
