/*
 * Parses one permission entry, a type code and a numeric tag, from a Gson element; canUse returns
 * true only for TYPE_USABLE (0) and treats any other code as unusable.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 权限model对象
 */
public class TXPermissionModel extends TXDataModel {

    public static final int TYPE_USABLE = 0;
    public static final int TYPE_UNUSABLE = 1;

    public int type; //0可用  1不可用
    public Long tag = 0L;

    public static TXPermissionModel modelWithJson(JsonElement object) {
        TXPermissionModel permissionModel = new TXPermissionModel();
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();
            // TYPE_UNUSABLE is the default handed to JsonUtils for this key.
            permissionModel.type = JsonUtils.getInt(jsonObject, "type", TYPE_UNUSABLE);
            permissionModel.tag = JsonUtils.getLong(jsonObject, "tag", 0L);
        }
        return permissionModel;
    }

    public boolean canUse() {
        return type == TYPE_USABLE;
    }
}
