/*
 * Holds a comment creator's cascadeId and name read from JSON; both default to "" when their keys
 * are missing but stay null when the input is not a valid JSON object, so callers may see either
 * value.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCCommentCreatorModel extends TXDataModel {
    public String cascadeId; //taskId
    public String name;

    public static TXCCommentCreatorModel modelWithJson(JsonElement json) {
        TXCCommentCreatorModel model = new TXCCommentCreatorModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!isValidJson(object)) {
            return model;
        }
        model.cascadeId = JsonUtils.getString(object, "cascadeId", "");
        model.name = JsonUtils.getString(object, "name", "");
        return model;
    }
}
