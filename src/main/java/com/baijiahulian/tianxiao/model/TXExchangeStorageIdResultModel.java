/*
 * Parses a result with id, unifiedId and url fields out of a JSON object; TXFileResultModel's
 * constructor copies id and url from it.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXExchangeStorageIdResultModel extends TXDataModel {

    public long id;            //文件id
    public long unifiedId;   //文件id的key
    public String url;                  //url

    /**
     * Invalid input yields a model with both ids 0 and url null, whereas keys that are merely
     * absent get the 0L and "" defaults.
     */
    public static TXExchangeStorageIdResultModel modelWithJson(JsonElement json) {

        TXExchangeStorageIdResultModel model = new TXExchangeStorageIdResultModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "id", 0L);
            model.unifiedId = JsonUtils.getLong(obj, "unifiedId", 0L);
            model.url = JsonUtils.getString(obj, "url", "");
        }

        return model;
    }
}
