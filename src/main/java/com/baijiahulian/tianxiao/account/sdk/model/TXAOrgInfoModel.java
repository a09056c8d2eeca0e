/*
 * Parses organization info for the current role from a JSON object whose keys match the
 * @SerializedName values, then exposes three integer status fields as booleans. modelWithJson
 * stores 0 or an empty string for each missing key. With null or JSON null input, numeric fields
 * stay 0 and strings stay null. The boolean helpers read the stored integers on every call, so
 * setting hasMasterRole, infoFillStatus or accountStatus directly changes their answers.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

/**
 * 机构信息
 */

public class TXAOrgInfoModel extends TXADataModel {
    @SerializedName("orgId")
    public long orgId;
    @SerializedName("orgNumber")
    public long orgNumber;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("hotLine")
    public String orgHotLine;
    @SerializedName("shortName")
    public String orgShortName;
    @SerializedName("homePage")
    public String orgHomePage;
    @SerializedName("orgAvatar")
    public String orgAvatar;
    @SerializedName("hasTianxiaoRole")
    public int hasTianxiaoRole;  // 当前的角色是否是天校角色
    @SerializedName("auditStatus")
    public int auditStatus;
    @SerializedName("cascadeId")
    public long cascadedId;
    @SerializedName("cascadeRoleType")
    public int cascadeRole;
    @SerializedName("cascadeAvatar")
    public String cascadeAvatar;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("initOrgName")
    public String generalOrgName;
    @SerializedName("orgLogo")
    public String generalOrgLogoUrl;
    @SerializedName("orgSlogan")
    public String orgSlogan; // 机构签名

    @SerializedName("hasMasterRole")
    public int hasMasterRole;//是否有主校权限

    @SerializedName("infoFillStatus")
    public int infoFillStatus;//是否填写机构名片信息 0 表示还没填写

    @SerializedName("accountStatus")
    public int accountStatus;//校区切换开关，出现说明可以校区切换

    public static TXAOrgInfoModel modelWithJson(JsonElement json) {
        TXAOrgInfoModel model = new TXAOrgInfoModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.orgId = JsonUtils.getLong(jsonObject, "orgId", 0);
            model.orgNumber = JsonUtils.getLong(jsonObject, "orgNumber", 0);
            model.orgName = JsonUtils.getString(jsonObject, "orgName", "");
            model.orgHotLine = JsonUtils.getString(jsonObject, "hotLine", "");
            model.orgShortName = JsonUtils.getString(jsonObject, "shortName", "");
            model.orgHomePage = JsonUtils.getString(jsonObject, "homePage", "");
            model.orgAvatar = JsonUtils.getString(jsonObject, "orgAvatar", "");
            model.hasTianxiaoRole = JsonUtils.getInt(jsonObject, "hasTianxiaoRole", 0);
            model.auditStatus = JsonUtils.getInt(jsonObject, "auditStatus", 0);
            // The key cascadeId fills cascadedId and cascadeRoleType fills cascadeRole, so these
            // field names differ from their keys.
            model.cascadedId = JsonUtils.getLong(jsonObject, "cascadeId", 0);
            model.cascadeRole = JsonUtils.getInt(jsonObject, "cascadeRoleType", 0);
            model.cascadeAvatar = JsonUtils.getString(jsonObject, "cascadeAvatar", "");
            model.nickName = JsonUtils.getString(jsonObject, "nickName", "");
            model.generalOrgName = JsonUtils.getString(jsonObject, "initOrgName", "");
            model.generalOrgLogoUrl = JsonUtils.getString(jsonObject, "orgLogo", "");
            model.orgSlogan = JsonUtils.getString(jsonObject, "orgSlogan", "");
            model.hasMasterRole = JsonUtils.getInt(jsonObject,"hasMasterRole",0);
            model.infoFillStatus = JsonUtils.getInt(jsonObject,"infoFillStatus",0);
            model.accountStatus = JsonUtils.getInt(jsonObject,"accountStatus",0);
        }
        return model;
    }

    /**
     * Returns true only for exactly 1. Values of 0 or 2, or a missing key (stored as 0), give
     * false.
     */
    public boolean hasMasterRole() {
        return hasMasterRole == 1 ? true : false;
    }

    /**
     * Returns true only when infoFillStatus is 1. TXAAccountModel reads the same key with the
     * opposite sense and shows the card setting when it is 0.
     */
    public boolean hasSetOrgCard() {
        return infoFillStatus == 1 ? true : false;
    }

    /**
     * Returns true only when accountStatus is exactly 1, the value that shows the campus switch.
     */
    public boolean showCampusSwitch() {
        return accountStatus == 1 ? true : false;
    }
}
