/*
 * Reads the paging fields of a list reply into a plain model that callers check beside the
 * records.
 */
package com.baijiahulian.tianxiao.service;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * Paging of a list reply whose data object holds the page fields beside its "records": the
 * current page (1 for the first), the total number of records and the number of pages.
 */
public class TXPageModel extends TXDataModel {
    /**
     * current counts from 1, so 0 here means the reply carried no paging.
     */
    public int current;
    public long total;
    public int pages;

    /**
     * A value that is not a JSON object gives a model with every field 0.
     */
    public static TXPageModel modelWithJson(JsonElement json) {
        TXPageModel model = new TXPageModel();
        if (isValidJson(json) && json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            // Each missing key keeps 0, e.g. {"current":2,"pages":4} gives current 2, total 0,
            // pages 4.
            model.current = JsonUtils.getInt(obj, "current", 0);
            model.total = JsonUtils.getLong(obj, "total", 0L);
            model.pages = JsonUtils.getInt(obj, "pages", 0);
        }
        return model;
    }
}
