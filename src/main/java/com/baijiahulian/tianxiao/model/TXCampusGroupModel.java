/*
 * Campus group entry with an id, a name and the number of campuses in the group, read from JSON.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCampusGroupModel extends TXDataModel {

    public long id;
    public String name;
    public int campusCount;

    /**
     * With invalid input the model is still returned, with id and count 0 and name null.
     */
    public static TXCampusGroupModel modelWithJson(JsonElement json) {
        TXCampusGroupModel model = new TXCampusGroupModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.id = JsonUtils.getLong(jobj, "id", 0L);
            model.name = JsonUtils.getString(jobj, "name", "");
            model.campusCount = JsonUtils.getInt(jobj, "campusCount", 0);
        }
        return model;
    }
}
