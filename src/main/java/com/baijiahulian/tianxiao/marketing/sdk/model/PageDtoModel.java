/*
 * Holds paging metadata read from a JSON object. TXMBatchArticleMaterialListModel builds one from
 * its pageDto object, and modelWithJson copies the four long fields, each read with 0 as the
 * default.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class PageDtoModel extends TXMDataModel {
    public long count;
    public long curPageCount;
    public long pageNum;
    public long pageSize;

    /**
     * There is no validity check, so Gson's getAsJsonObject throws if response is not a JSON
     * object.
     */
    public static PageDtoModel modelWithJson(JsonElement response) {
        PageDtoModel pageDtoModel = new PageDtoModel();
        JsonObject json = response.getAsJsonObject();
        pageDtoModel.count = JsonUtils.getLong(json, "count", 0L);
        pageDtoModel.curPageCount = JsonUtils.getLong(json, "curPageCount", 0L);
        pageDtoModel.pageNum = JsonUtils.getLong(json, "pageNum", 0L);
        pageDtoModel.pageSize = JsonUtils.getLong(json, "pageSize", 0L);
        return pageDtoModel;
    }
}
