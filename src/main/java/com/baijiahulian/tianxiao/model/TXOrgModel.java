/*
 * Builds an organization record from a Gson JsonElement: modelWithJson starts from a fresh
 * instance and copies id, name, logo, slogan and initInfoFlag from keys of the same names, but
 * only when isValidJson accepts the element.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXOrgModel extends TXDataModel {

    public long id;
    public String name;
    public String logo;
    public String slogan;
    public int initInfoFlag;

    /**
     * Never returns null; a rejected element gives an instance with id 0, null strings and
     * initInfoFlag 0.
     */
    public static TXOrgModel modelWithJson(JsonElement object) {
        TXOrgModel orgModel = new TXOrgModel();
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();
            orgModel.id = JsonUtils.getLong(jsonObject, "id", 0L);
            orgModel.name = JsonUtils.getString(jsonObject, "name", "");
            orgModel.logo = JsonUtils.getString(jsonObject, "logo", "");
            orgModel.slogan = JsonUtils.getString(jsonObject, "slogan", "");
            orgModel.initInfoFlag = JsonUtils.getInt(jsonObject, "initInfoFlag", 0);
        }
        
        return orgModel;
    }
}
