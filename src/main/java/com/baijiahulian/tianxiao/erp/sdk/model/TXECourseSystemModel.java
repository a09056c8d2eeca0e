/*
 * Builds a course-system entry, holding a name and a numeric id, from a JSON element. If the
 * element fails isValidJson, the model comes back with a null name and id 0. Otherwise a missing
 * key falls back to an empty name or to 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECourseSystemModel extends TXDataModel {
    public String systemName;
    public long systemId;

    public static TXECourseSystemModel modelWithJson(JsonElement json) {
        TXECourseSystemModel model = new TXECourseSystemModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            // The defaults here make a present but empty object give "" rather than null, unlike
            // the early-return path above.
            model.systemName = JsonUtils.getString(jo, "systemName", "");
            model.systemId = JsonUtils.getLong(jo, "systemId", 0);
        }
        return model;
    }
}
