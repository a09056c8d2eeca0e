/*
 * Parses one permission entry into a type and a tag. canUse reports whether type equals
 * TYPE_USABLE, which is how the account and auth models filter their permission lists.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXAPermissionModel extends TXADataModel {

    public static final int TYPE_USABLE = 0; // 可用权限

    public static final int TYPE_UNUSABLE = 1; // 不可用权限

    public int type;
    public Long tag;

    public static TXAPermissionModel modelWithJson(JsonElement json) {
        TXAPermissionModel model = new TXAPermissionModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // A missing type defaults to TYPE_UNUSABLE, so such an entry is filtered out. With
            // null or JSON null input, type keeps its field default 0, which equals TYPE_USABLE,
            // and tag stays null.
            model.type = JsonUtils.getInt(jsonObject, "type", TYPE_UNUSABLE);
            model.tag = JsonUtils.getLong(jsonObject, "tag", 0);
        }
        return model;
    }

    public boolean canUse() {
        return type == TYPE_USABLE;
    }
}
