/*
 * Parses one bulk SMS receiver, which TXMGroupSmsReceiverResultModel uses for both its student and
 * class lists. Identity is the id alone, so list and set operations treat two receivers with the
 * same id as one.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

/**
 * 群发短信收件人 <br/>
 */
public class TXMGroupSmsReceiverModel extends TXMDataModel {
    /**
     * The SerializedName annotations name keys for Gson reflection. modelWithJson reads the same
     * keys by hand through JsonUtils.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("totalCount")
    public int totalCount;

    /**
     * Local selection flag that is not read from JSON and plays no part in equals.
     */
    public boolean isSelected;

    public static TXMGroupSmsReceiverModel modelWithJson(JsonElement response) {
        TXMGroupSmsReceiverModel model = new TXMGroupSmsReceiverModel();
        if (TXBaseDataModel.isValidJson(response)) {
            JsonObject json = response.getAsJsonObject();
            model.id = JsonUtils.getLong(json, "id", 0L);
            model.name = JsonUtils.getString(json, "name", "");
            model.mobile = JsonUtils.getString(json, "mobile", "");
            model.avatarUrl = JsonUtils.getString(json, "avatarUrl", "");
            model.totalCount = JsonUtils.getInt(json, "totalCount", 0);
        }

        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMGroupSmsReceiverModel.class != o.getClass()) return false;

        TXMGroupSmsReceiverModel that = (TXMGroupSmsReceiverModel) o;

        // Compares only the id, so a receiver whose isSelected or name has changed still equals
        // its earlier copy.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Uses the same XOR fold as Long.hashCode. For example, id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }
}
