/*
 * Parses the reply to an experience-number application into the phone, the message and isBeLimit,
 * which is true only when the reply code equals 5100.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXAApplyExperienceNumberModel extends TXDataModel {
    public static final long ERROR_CODE_APPLY_EXPERIENCE_FILED = 5100;
    public String phone;
    public String message;
    public boolean isBeLimit;

    public static TXAApplyExperienceNumberModel modelWithJson(JsonElement json) {
        TXAApplyExperienceNumberModel model = new TXAApplyExperienceNumberModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.phone = JsonUtils.getString(jsonObject, "phone", "");
            long code = JsonUtils.getLong(jsonObject, "code", 0L);
            model.message = JsonUtils.getString(jsonObject, "message", "");
            // A missing code reads as 0, so isBeLimit stays false. When the validity check fails,
            // phone and message stay null.
            if (code == ERROR_CODE_APPLY_EXPERIENCE_FILED) {
                model.isBeLimit = true;
            }
        }

        return model;
    }

}
