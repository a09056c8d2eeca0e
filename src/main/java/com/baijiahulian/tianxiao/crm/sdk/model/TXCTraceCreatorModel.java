package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils2;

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

    /**
     * Only the outer element is validated; after that the element is read as an object, and each
     * missing key falls back to "" or 0.
     */
    public static TXCTraceCreatorModel modelWithJson(JsonElement json) {
        TXCTraceCreatorModel model = new TXCTraceCreatorModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();

            model.avatarUrl = JsonUtils2.getString(jsonObject, "avatar", "");
            model.id = JsonUtils2.getLong(jsonObject, "id", 0);
            model.initial = JsonUtils2.getString(jsonObject, "initial", "");
            model.name = JsonUtils2.getString(jsonObject, "name", "");
            model.staffId = JsonUtils2.getLong(jsonObject, "staffCampusId", 0);
        }
        return model;
    }

}
