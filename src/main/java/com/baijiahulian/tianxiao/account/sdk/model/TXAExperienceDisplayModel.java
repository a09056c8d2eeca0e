/*
 * Reads the display flag from JSON and maps it to an experience type.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXAExperienceDisplayModel extends TXADataModel {
    @SerializedName("display")
    public int display;

    public static TXAExperienceDisplayModel modelWithJson(JsonElement json) {
        TXAExperienceDisplayModel model = new TXAExperienceDisplayModel();
        if (isValidJson(json)) {
            model.display = JsonUtils.getInt(json.getAsJsonObject(), "display", 0);
        }
        return model;
    }

    /**
     * Only display 0 maps to 0. The value 1 and every other value, such as 2 or -1, map to 1, and
     * a missing key reads as 0.
     */
    public int getExperienceType() {
        if (display == 0) {
            return 0;
        } else if (display == 1) {
            return 1;
        } else {
            return 1;
        }
    }
}
