/*
 * Parses an assignment on/off switch from JSON into one status value and reports whether it is on.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXIMAssignModel extends TXIMDataModel {

    public final static int STATUS_CLOSE = 0;
    public final static int STATUS_OPEN = 1;

    @SerializedName("assignStatus")
    public int assignStatus;

    public static TXIMAssignModel modelWithJson(JsonElement jsonElement) {
        TXIMAssignModel model = new TXIMAssignModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Reads the key "status", and a missing key counts as open, while null or JSON-null
            // input skips this line and leaves the field 0, which is STATUS_CLOSE.
            model.assignStatus = JsonUtils.getInt(jsonObject, "status", STATUS_OPEN);
        }
        return model;
    }

    public boolean isOpen() {
        // Only 1 counts as open, so any other value, such as 2, reads as closed.
        return this.assignStatus == STATUS_OPEN;
    }

    public TXIMAssignModel() {
    }

    public TXIMAssignModel(int assign) {
        this.assignStatus = assign;
    }
}
