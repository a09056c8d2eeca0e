/*
 * Parses a user's login info: the role, role name and version name, plus the tags of permissions
 * that TXAPermissionModel.canUse accepts.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 用户登录信息
 */
public class TXAAuthInfoModel extends TXADataModel {

    @SerializedName("role")
    public int userRole;
    @SerializedName("roleName")
    public String userTypeName;
    @SerializedName("vipName")
    public String versionName;

    public List<Long> usablePermissionList;

    /**
     * The permission list is created before the validity check, so callers get a non-null list.
     * With null or JSON null input it is empty, userRole stays 0 and both names stay null.
     */
    public static TXAAuthInfoModel modelWithJson(JsonElement json) {
        TXAAuthInfoModel model = new TXAAuthInfoModel();
        model.usablePermissionList = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.userRole = JsonUtils.getInt(jsonObject, "role", 0);
            model.userTypeName = JsonUtils.getString(jsonObject, "roleName", "");
            model.versionName = JsonUtils.getString(jsonObject, "vipName", "");
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "hasPermissions");
            // A missing hasPermissions array leaves the list empty. Entries with a type other than
            // 0 are skipped, and order and duplicates follow the array.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    TXAPermissionModel permissionModel = TXAPermissionModel.modelWithJson(jsonArray.get(i));
                    if (permissionModel.canUse()) {
                        model.usablePermissionList.add(permissionModel.tag);
                    }
                }
            }
        }
        return model;
    }
}
