/*
 * Parses the comment totals for a record list: a count, and an average score sent as an integer
 * scaled by 100.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECommentRecordStatisticsInfoModel extends TXDataModel {

    public int count; // "number# 收到的评价条数和已回复条数"
    public float averageScore;// "double# 平均评价分数（2位小数）具体返回值/100即可"

    public static TXECommentRecordStatisticsInfoModel modelWithJson(JsonElement jsonElement) {
        TXECommentRecordStatisticsInfoModel model = new TXECommentRecordStatisticsInfoModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            model.count = JsonUtils.getInt(jsonObject, "count", 0);
            // The server value is the average times 100, so 435 becomes 4.35f, and a missing key
            // gives 0.0f.
            model.averageScore = JsonUtils.getInt(jsonObject, "averageScore", 0) / 100.f;
        }
        return model;
    }

}
