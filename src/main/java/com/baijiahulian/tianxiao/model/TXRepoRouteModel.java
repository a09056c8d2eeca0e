/*
 * Parses one repository route entry from a Gson element: its id, level, name, parent id pid and
 * repoId, each read from the key of the same name.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXRepoRouteModel  extends TXDataModel {

    public long id;
    public int level;
    public String name;
    public long pid;
    public long repoId;

    public static TXRepoRouteModel modelWithJson(JsonElement object) {
        // A rejected element yields an instance with all numbers at 0 and a null name, never null.
        TXRepoRouteModel repoRouteModel =new TXRepoRouteModel();
        if (isValidJson(object)){
            JsonObject jsonObject = object.getAsJsonObject();

            repoRouteModel.id = JsonUtils.getLong(jsonObject,"id",0L);
            repoRouteModel.level = JsonUtils.getInt(jsonObject,"level",0);
            repoRouteModel.name = JsonUtils.getString(jsonObject,"name","");
            repoRouteModel.pid = JsonUtils.getLong(jsonObject,"pid",0L);
            repoRouteModel.repoId = JsonUtils.getLong(jsonObject,"repoId",0L);
        }
        return repoRouteModel;
    }
}
