/*
 * Describes an IM user and can be filled in two ways: by Gson through the annotated keys, or by
 * modelWithJson, which reads the same keys by hand. Both paths put the JSON key userTypeString
 * into the userTypeName field.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

/*
 * 用户model
 */
public class TXIMUserModel extends TXIMDataModel {

    @SerializedName("userId")
    public long userId;
    @SerializedName("userType")
    public int userType; //用户类型
    @SerializedName("userRole")
    public int userRole;//角色类型
    @SerializedName("name")
    public String name;//用户名字
    @SerializedName("avatarUrl")
    public String avatarUrl;//用户头像地址
    @SerializedName("mobile")
    public String mobile;//用户电话号码
    @SerializedName("userTypeString")
    public String userTypeName;//用户类型名字

    public static TXIMUserModel modelWithJson(JsonElement jsonElement) {
        TXIMUserModel model = new TXIMUserModel();
        // Invalid input returns an empty model with null strings and zero ids.
        if (!TXIMDataModel.isValidJson(jsonElement))
            return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        model.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
        model.userType = transType(JsonUtils.getInt(jsonObject, "userType", 0));
        // Unlike the other numeric fields, userRole passes 2 as its fallback, not 0; transType and
        // transRole return their input unchanged, so the stored values equal what was read.
        model.userRole = transRole(JsonUtils.getInt(jsonObject, "userRole", 2));
        model.name = JsonUtils.getString(jsonObject, "name", "");
        model.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
        model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        model.userTypeName = JsonUtils.getString(jsonObject, "userTypeString", "");
        return model;
    }

    public static int transRole(int role) {
        return role;
    }

    public static int transType(int type) {
        return type;
    }
}
