/*
 * Reads a participant's cascadeId and name from JSON into a TXCDataModel subclass, and leaves 0
 * and null when the input is rejected.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCParticipantModel extends TXCDataModel {

    public long cascadeId;
    public String name;

    public static TXCParticipantModel modelWithJson(JsonElement json) {
        TXCParticipantModel model = new TXCParticipantModel();
        // Both the element and its object form must pass isValidJson before any field is read.
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.cascadeId = JsonUtils.getLong(jsonObject, "cascadeId", 0);
                model.name = JsonUtils.getString(jsonObject, "name", "");
            }
        }
        return model;
    }
}
