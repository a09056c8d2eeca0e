/*
 * Holds an organisation's profile and account flags, filled field by field from JSON by
 * modelWithJson with zero or empty-string defaults. Several fields are named differently from
 * their JSON keys: "shortName" goes to orgShortName, "initOrgName" to generalOrgName and "orgLogo"
 * to generalOrgLogoUrl. Three boolean helpers turn integer or enum flags into yes/no answers.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXOrgInfoModel extends TXDataModel {

    @SerializedName("orgId")
    public long orgId;
    @SerializedName("orgNumber")
    public long orgNumber;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("shortName")
    public String orgShortName;
    @SerializedName("orgAvatar")
    public String orgAvatar; //校徽头像 机构logo
    @SerializedName("homePage")
    public String orgHomePage; //机构首页
    @SerializedName("orgSlogan")
    public String orgSlogan; //机构标语
    @SerializedName("cascadeId")
    public long cascadedId;
    @SerializedName("cascadeRoleType")
    public int cascadeRole;
    @SerializedName("cascadeAvatar")
    public String cascadeAvatar;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("hasTianxiaoRole")
    public int hasTianxiaoRole;
    @SerializedName("initOrgName")
    public String generalOrgName;
    @SerializedName("orgLogo")
    public String generalOrgLogoUrl;
    @SerializedName("hasMasterRole")
    public int hasMasterRole;
    @SerializedName("infoFillStatus")
    public int infoFillStatus; //1 设置过校徽 0 未设置校徽
    @SerializedName("accountStatus")
    public int accountStatus;//账号转正状态：0.账号未转正 1.已转正
    /**
     * These four fields have no serialized name, so Gson would use the field names, which match
     * the keys modelWithJson reads.
     */
    public long txAccountId;
    public TXModelConst.BoolType enableSwitch; //是否显示切换校区按钮（1-显示，0-不显示）
    public int groupCampusCount; //校区个数
    public String mpQrCodeUrl;


    /**
     * Returns an all-default object when the payload fails the validity check, so callers get zero
     * ids and null strings rather than null.
     */
    public static TXOrgInfoModel modelWithJson(JsonElement json) {
        TXOrgInfoModel tmp = new TXOrgInfoModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.orgId = JsonUtils.getLong(jsonObject, "orgId", 0);
            tmp.orgNumber = JsonUtils.getLong(jsonObject, "orgNumber", 0);
            tmp.orgName = JsonUtils.getString(jsonObject, "orgName", "");
            tmp.orgShortName = JsonUtils.getString(jsonObject, "shortName", "");
            tmp.orgHomePage = JsonUtils.getString(jsonObject, "homePage", "");
            tmp.orgAvatar = JsonUtils.getString(jsonObject, "orgAvatar", "");
            tmp.hasTianxiaoRole = JsonUtils.getInt(jsonObject, "hasTianxiaoRole", 0);
            tmp.cascadedId = JsonUtils.getLong(jsonObject, "cascadeId", 0);
            tmp.cascadeRole = JsonUtils.getInt(jsonObject, "cascadeRoleType", 0);
            tmp.cascadeAvatar = JsonUtils.getString(jsonObject, "cascadeAvatar", "");
            tmp.nickName = JsonUtils.getString(jsonObject, "nickName", "");
            tmp.generalOrgName = JsonUtils.getString(jsonObject, "initOrgName", "");
            tmp.generalOrgLogoUrl = JsonUtils.getString(jsonObject, "orgLogo", "");
            tmp.orgSlogan = JsonUtils.getString(jsonObject, "orgSlogan", "");
            tmp.hasMasterRole = JsonUtils.getInt(jsonObject, "hasMasterRole", 0);
            tmp.infoFillStatus = JsonUtils.getInt(jsonObject, "infoFillStatus", 0);
            tmp.accountStatus = JsonUtils.getInt(jsonObject, "accountStatus", 0);
            tmp.txAccountId = JsonUtils.getLong(jsonObject, "txAccountId", 0);
            // The integer flag goes through BoolType.valueOf, with 0 when the key is missing.
            // showCampusSwitch then compares the result with TRUE.
            tmp.enableSwitch = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "enableSwitch", 0));
            tmp.groupCampusCount = JsonUtils.getInt(jsonObject, "groupCampusCount", 0);
            tmp.mpQrCodeUrl = JsonUtils.getString(jsonObject, "mpQrCodeUrl", "");
        }
        return tmp;
    }

    /**
     * Only the value 1 counts; 0, a missing key or any other number such as 2 gives false.
     */
    public boolean hasMasterRole() {
        return hasMasterRole == 1;
    }

    /**
     * Follows the same rule as hasMasterRole: true only when infoFillStatus is exactly 1.
     */
    public boolean hasSetOrgCard() {
        return infoFillStatus == 1;
    }

    /**
     * Compares by identity with the TRUE constant, so a null enableSwitch gives false, as on an
     * object never passed through modelWithJson.
     */
    public boolean showCampusSwitch() {
        return enableSwitch == TXModelConst.BoolType.TRUE;
    }
}
