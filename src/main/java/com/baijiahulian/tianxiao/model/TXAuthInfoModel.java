/*
 * Reads the current user's role, role name, version name and usable permission tags from an
 * auth-info JSON object. Each entry of the "hasPermissions" array is parsed with
 * TXPermissionModel. Only the tags of entries whose canUse() is true are kept, so the list holds
 * usable permissions, not every permission listed.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXAuthInfoModel extends TXDataModel {

    /**
     * These annotations map the JSON keys for Gson reflection; modelWithJson reads the same keys
     * by hand and does not rely on them.
     */
    @SerializedName("role")
    public int userRole;
    @SerializedName("vipName")
    public String versionName;
    @SerializedName("roleName")
    public String userTypeName;

    //可以使用的items
    public List<Long> usablePermissionList = new ArrayList<>();


    /**
     * Always returns a model; with invalid input the role is 0, the names stay null and the
     * permission list stays empty.
     */
    public static TXAuthInfoModel modelWithJson(JsonElement json) {
        TXAuthInfoModel model = new TXAuthInfoModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.userRole = JsonUtils.getInt(jobj, "role", 0);
            model.userTypeName = JsonUtils.getString(jobj, "roleName", "");
            model.versionName = JsonUtils.getString(jobj, "vipName", "");

            // A missing "hasPermissions" array leaves the list empty rather than failing.
            JsonArray potentialArray = JsonUtils.getJsonArray(jobj, "hasPermissions");
            if (potentialArray != null) {
                for (int idx = 0, len = potentialArray.size(); idx < len; idx++) {
                    TXPermissionModel permissionEntity = TXPermissionModel.modelWithJson(potentialArray.get(idx));
                    // Entries that cannot be used are dropped, and duplicate tags in the input are
                    // added again each time they pass.
                    if (permissionEntity.canUse()) {
                        model.usablePermissionList.add(permissionEntity.tag);
                    }
                }
            }
        }
        return model;
    }
}
