/*
 * Builds an organization account record from a JSON object. modelWithJson copies scalar keys into
 * public fields and keeps only the tags of usable permissions in usablePermissionList. Several
 * keys it reads differ from the field names and from the @SerializedName values: auth_token fills
 * authToken, type fills role, and roleId fills subId. Changing a source key therefore means
 * editing the read call, not the annotation. isLoginRole, isSelected and showCampusSwitch are
 * never set here and stay false until other code sets them.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 机构账号信息
 */
public class TXAAccountModel extends TXDataModel {

    public long txCascadeId;
    public long userNumber;
    public String hotLine;
    @SerializedName("authToken")
    public String authToken;
    public String shortName;
    public long userId;
    public String avatar;
    public String homePage;// 机构主页URL
    public boolean showOrgCardSetting;//显示机构名片设置
    public int studentCount;//学员总数

    public int dataAccountType;
    @SerializedName("role")
    public int role; // 用户当前角色
    public String city;
    public DateFormatter createTime;

    @SerializedName("nickName")
    public String nickName;
    @SerializedName("roleAvatar")
    public String subAvatarUrl;
    @SerializedName("id")
    public long subId;
    public String orgSlogan; // 机构签名
    public String generalOrgLogoUrl; // 机构logo
    public String generalOrgName; // 机构名称
    @SerializedName("mobile")
    public String mobile; // 账号绑定手机号
    public String roleName;// 角色名称
    public boolean isLoginRole;  //表示当前选中的是否是登录的角色(用于账号中心展示)
    public boolean isSelected;//角色是否被选中,无其他意义
    public boolean showCampusSwitch;//展示当前校区切换(col中的校区切换角色)
    @SerializedName("hasPermissions")
    public List<Long> usablePermissionList;


    /**
     * usablePermissionList and createTime are set before the validity check. So when that check
     * fails, the caller still gets a non-null empty list and a createTime built from the current
     * time.
     */
    public static TXAAccountModel modelWithJson(JsonElement json) {
        TXAAccountModel model = new TXAAccountModel();
        model.usablePermissionList = new ArrayList<>();
        model.createTime = new DateFormatter(new Date());
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.txCascadeId = JsonUtils.getLong(jsonObject, "txCascadeId", 0); // 托管ID
            model.userNumber = JsonUtils.getLong(jsonObject,"user_number",0);
            model.hotLine = JsonUtils.getString(jsonObject, "hotline", "");
            model.authToken = JsonUtils.getString(jsonObject, "auth_token", "");
            model.shortName = JsonUtils.getString(jsonObject, "short_name", "");
            model.userId = JsonUtils.getLong(jsonObject,"user_id",0);
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.homePage = JsonUtils.getString(jsonObject, "home_page", "");
            model.dataAccountType = JsonUtils.getInt(jsonObject, "dataAccountType", 0);
            model.role = JsonUtils.getInt(jsonObject, "type", 0);
            model.city = JsonUtils.getString(jsonObject, "locationCity", "");
            // This replaces the current-time default set above. When createTime is absent, the
            // value passed is 0, not the current time.
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject,"createTime",0));
            model.studentCount =JsonUtils.getInt(jsonObject,"studentCount",0);

            model.nickName = JsonUtils.getString(jsonObject, "nickName", "");
            model.subAvatarUrl = JsonUtils.getString(jsonObject, "roleAvatar", "");
            model.subId = JsonUtils.getLong(jsonObject, "roleId", 0);
            model.orgSlogan = JsonUtils.getString(jsonObject, "orgSlogan","");
            model.generalOrgLogoUrl = JsonUtils.getString(jsonObject, "orgLogo", "");
            model.generalOrgName = JsonUtils.getString(jsonObject, "initOrgName", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.roleName = JsonUtils.getString(jsonObject, "roleName", "");
            // The sense is inverted. infoFillStatus 0, or a missing key, gives true; 1 or any
            // other non-zero value gives false.
            model.showOrgCardSetting = JsonUtils.getInt(jsonObject, "infoFillStatus", 0) == 0;
            model.usablePermissionList = new ArrayList<>();
            // Only entries whose type is usable contribute their tag, in array order, and
            // duplicate tags are not removed. For hasPermissions [{type:0,tag:7},{type:1,tag:8}]
            // the list becomes [7].
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "hasPermissions");
            if (jsonArray != null && jsonArray.isJsonArray()) {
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
