/*
 * Parses one completion-count chart point. It declares its own startTime and endTime, which hide
 * the parent's fields, fills them, and then copies the same objects into the parent's fields.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 用于显示 微信评论完成量 的 model
 */
public class TXECommentHomeChartScoreAmountModel extends TXECommentHomeChartModel {
    public DateFormatter startTime;
    public DateFormatter endTime;
    public long count;

    public static TXECommentHomeChartScoreAmountModel modelWithJson(JsonElement data) {
        TXECommentHomeChartScoreAmountModel model = new TXECommentHomeChartScoreAmountModel();
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);

        if (isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            if (isValidJson(json)) {
                model.count = JsonUtils.getLong(json, "count", 0);
                model.startTime = new DateFormatter(JsonUtils.getLong(json, "startTime", 0));
                model.endTime = new DateFormatter(JsonUtils.getLong(json, "endTime", 0));
            }
        }
        ((TXECommentHomeChartModel) model).startTime = model.startTime;
        ((TXECommentHomeChartModel) model).endTime = model.endTime;
        return model;
    }
}
