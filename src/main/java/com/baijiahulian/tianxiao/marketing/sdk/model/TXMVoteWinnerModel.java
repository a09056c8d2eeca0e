/*
 * Builds a vote winner record from a JSON object, reading its number, name and count; any missing
 * key falls back to 0 or an empty string.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMVoteWinnerModel extends TXMDataModel {
    public long number;
    public String name;
    public long count;

    public static TXMVoteWinnerModel modelWithJson(JsonElement json) {
        TXMVoteWinnerModel model = new TXMVoteWinnerModel();
        JsonObject object = json.getAsJsonObject();
        // When this check fails, the model is still returned, with number and count at 0 and name
        // null.
        if (TXBaseDataModel.isValidJson(object)) {
            model.number = JsonUtils.getLong(object, "number", 0L);
            model.name = JsonUtils.getString(object, "name", "");
            model.count = JsonUtils.getLong(object, "count", 0L);
        }

        return model;
    }
}
