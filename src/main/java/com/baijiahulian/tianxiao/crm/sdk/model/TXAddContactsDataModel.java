/*
 * Parses the response of adding contacts into a list of Consult entries, each holding a student id
 * and a mobile number read from one element of the "success" array.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXAddContactsDataModel extends TXDataModel {
    public List<Consult> success;

    /**
     * One added contact; its fields default to 0 and "" when keys are absent, and keep Java
     * defaults (0 and null) when the element is not valid JSON.
     */
    public static class Consult {
        public long studentId;
        public String mobile;
        public static Consult modelWithJson(JsonElement json) {
            Consult consult = new Consult();
            if (!TXDataModel.isValidJson(json)) {
                return consult;
            }
            JsonObject object = json.getAsJsonObject();
            consult.studentId = JsonUtils.getLong(object, "studentId", 0);
            consult.mobile = JsonUtils.getString(object, "mobile", "");
            return consult;
        }
    }

    public static TXAddContactsDataModel modelWithJson(JsonElement json){
        TXAddContactsDataModel model = new TXAddContactsDataModel();
        // The list is created before the validity check, so the factory never returns a null
        // success list, only an empty one for invalid input or a missing array.
        model.success = new ArrayList<>();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        JsonArray jsonArray = JsonUtils.getJsonArray(object, "success");
        if (jsonArray != null && jsonArray.size() > 0)
        for (int i = 0; i < jsonArray.size(); i++) {
            Consult consult = Consult.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
            model.success.add(consult);
        }
        return model;
    }
}
