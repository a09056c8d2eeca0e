/*
 * Parses one score chart point, with the score as an int and its own startTime and endTime that
 * hide the parent's fields.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 用于显示 评分 的 model
 */
public class TXECommentHomeChartScoreModel extends TXECommentHomeChartModel {
    public DateFormatter startTime;
    public DateFormatter endTime;
    public int score;

    public static TXECommentHomeChartScoreModel modelWithJson(JsonElement data) {
        TXECommentHomeChartScoreModel model = new TXECommentHomeChartScoreModel();
        // Times start at DateFormatter(0), so they are non-null when parsing is skipped.
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);

        if (isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            if (isValidJson(json)) {
                model.score = JsonUtils.getInt(json, "score", 0);
                model.startTime = new DateFormatter(JsonUtils.getLong(json, "startTime", 0));
                model.endTime = new DateFormatter(JsonUtils.getLong(json, "endTime", 0));
            }
        }
        ((TXECommentHomeChartModel) model).startTime = model.startTime;
        ((TXECommentHomeChartModel) model).endTime = model.endTime;
        return model;
    }
}
