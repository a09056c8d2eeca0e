/*
 * Describes the creator of a trace record: avatar, id, initial, name and campus staff id, read
 * from JSON by modelWithJson. The SerializedName annotations map the same avatar and staffCampusId
 * keys for Gson, so both parsing paths agree on key names.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCTraceCreatorModel extends TXDataModel {
    @SerializedName("avatar")
    public String avatarUrl;
    public long id;
    public String initial;
    public String name;
    @SerializedName("staffCampusId")
    public long staffId;

    public TXCTraceCreatorModel() {
    }

    public static TXCTraceCreatorModel modelWithJson(JsonElement json) {
        TXCTraceCreatorModel model = new TXCTraceCreatorModel();
        if (isValidJson(json)) {
            // Once the element passes the single validity check, every field is read with a
            // default: "" for strings and 0 for ids.
            JsonObject jsonObject = json.getAsJsonObject();

            model.avatarUrl = JsonUtils.getString(jsonObject, "avatar", "");
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.staffId = JsonUtils.getLong(jsonObject, "staffCampusId", 0);
        }
        return model;
    }

}
