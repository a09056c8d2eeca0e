/*
 * Parses one chart point, a value over a time span, from the value, startTime and endTime keys.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 用于显示图表的model
 */
public class TXECommentHomeChartModel extends TXECommentHomeBaseModel {
    public DateFormatter startTime;
    public DateFormatter endTime;
    public long value;

    public static TXECommentHomeChartModel modelWithJson(JsonElement data) {
        TXECommentHomeChartModel model = new TXECommentHomeChartModel();
        // Both times start as DateFormatter(0), so they are non-null even when data is invalid and
        // parsing is skipped.
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);

        if (isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            if (isValidJson(json)) {
                // Missing keys give a value of 0 and times built from 0.
                model.value = JsonUtils.getLong(json, "value", 0);
                model.startTime = new DateFormatter(JsonUtils.getLong(json, "startTime", 0));
                model.endTime = new DateFormatter(JsonUtils.getLong(json, "endTime", 0));
            }
        }
        return model;
    }
}
