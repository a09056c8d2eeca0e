package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

/**
 * Summary figures for one student; the money amounts other than payMoney stay as server-formatted
 * strings.
 */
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
        // The object is checked a second time after conversion; on invalid input every field keeps
        // its Java default, so the strings stay null instead of becoming "".
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                mode.studentId = JsonUtils2.getLong(jsonObject, "studentId", 0);
                mode.star = JsonUtils2.getInt(jsonObject, "star", 0);
                mode.payMoney = JsonUtils2.getDouble(jsonObject, "payMoney", 0.0);
                mode.totalClassTime = JsonUtils2.getInt(jsonObject, "totalClassTime", 0);
                mode.finishClassTime = JsonUtils2.getInt(jsonObject, "finishClassTime", 0);
                mode.sumClasses = JsonUtils2.getInt(jsonObject, "sumClasses", 0);
                mode.headTeacher = JsonUtils2.getString(jsonObject, "headTeacher", "");
                mode.remainTuition = JsonUtils2.getString(jsonObject, "remainTuition", "");
                mode.tipInfo = JsonUtils2.getString(jsonObject, "tipInfo", "");
                mode.tipInfoUrl = JsonUtils2.getString(jsonObject, "tipInfoUrl", "");
                mode.totalMoney = JsonUtils2.getString(jsonObject, "totalMoney", "");
            }
        }
        return mode;
    }

}
