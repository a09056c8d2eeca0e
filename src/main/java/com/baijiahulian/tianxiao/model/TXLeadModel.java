/*
 * Parses a lead's id, user id, name and avatar url from JSON, and makes the id alone the identity
 * used by equals and hashCode.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXLeadModel extends TXDataModel {

    public long id;
    public long userId;
    public String name;
    public String avatarUrl;

    public static TXLeadModel modelWithJson(JsonElement jsonElement) {
        TXLeadModel model = new TXLeadModel();
        if (isValidJson(jsonElement)) {
            JsonObject obj = jsonElement.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "id", 0L);
            model.userId = JsonUtils.getLong(obj, "userId", 0L);
            model.name = JsonUtils.getString(obj, "name", "");
            model.avatarUrl = JsonUtils.getString(obj, "avatarUrl", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXLeadModel model = (TXLeadModel) o;

        // Only id is compared, so two leads parsed without an "id" key both get 0 and are equal
        // even when their names differ.
        return id == model.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half into its low half; for example,
        // id 1 and id 4294967296 both hash to 1.
        return (int) (id ^ (id >>> 32));
    }
}
