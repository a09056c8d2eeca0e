/*
 * Parses a student's statistics JSON object, covering rating, payments, class-time counts, head
 * teacher and tip text, into flat public fields. A single static factory does all the reading,
 * using 0 or the empty string as the fallback for each key.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXStudentStatisticsInfoDataModel extends TXDataModel {

    public long studentId;
    public int star;
    public double payMoney;
    public int totalClassTime;
    public int finishClassTime;
    public int sumClasses;
    public String headTeacher;
    public String remainTuition;
    public String tipInfo;
    public String tipInfoUrl;
    public String totalMoney;

    public static TXStudentStatisticsInfoDataModel modelWithJson(JsonElement json) {
        TXStudentStatisticsInfoDataModel mode = new TXStudentStatisticsInfoDataModel();
        // When either check fails the model comes back with every numeric field 0 and every string
        // null, not the empty-string fallbacks.
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                mode.studentId = JsonUtils.getLong(jsonObject, "studentId", 0);
                mode.star = JsonUtils.getInt(jsonObject, "star", 0);
                // payMoney is parsed as a double, while totalMoney and remainTuition are kept as
                // the server's strings, so arithmetic on them needs an explicit parse.
                mode.payMoney = JsonUtils.getDouble(jsonObject, "payMoney", 0.0);
                mode.totalClassTime = JsonUtils.getInt(jsonObject, "totalClassTime", 0);
                mode.finishClassTime = JsonUtils.getInt(jsonObject, "finishClassTime", 0);
                mode.sumClasses = JsonUtils.getInt(jsonObject, "sumClasses", 0);
                mode.headTeacher = JsonUtils.getString(jsonObject, "headTeacher", "");
                mode.remainTuition = JsonUtils.getString(jsonObject, "remainTuition", "");
                mode.tipInfo = JsonUtils.getString(jsonObject, "tipInfo", "");
                mode.tipInfoUrl = JsonUtils.getString(jsonObject, "tipInfoUrl", "");
                mode.totalMoney = JsonUtils.getString(jsonObject, "totalMoney", "");
            }
        }
        return mode;
    }

}
