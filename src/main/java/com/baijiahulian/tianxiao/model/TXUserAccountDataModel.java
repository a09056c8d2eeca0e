/*
 * Describes the signed-in user's account for one organization: identity, branding, role and usable
 * permissions. An account's identity is userNumber, txCascadeId and dataAccountType. equals and
 * hashCode use exactly these three, and getCacheId combines them with the deploy environment into
 * a storage key. Gson annotations map the snake_case JSON keys onto the camelCase fields.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前登录用户相关账号Model(兼容体验账号)
 * 一个机构和用户的条件 唯一确定一个账号
 */

public class TXUserAccountDataModel extends TXDataModel {
    // 机构角色类型
    public static final int TYPE_CONSULTER = 1;// 咨询师
    public static final int TYPE_ORG = 2;// 校区(职员进入)
    public static final int TYPE_WORKER = 4;// 体验账号--职员(简单的职员)
    /**
     * These values overlap with the type constants (1 and 2 appear in both sets), so a value means
     * something only together with the field it is compared against.
     */
    public static final int TYPE_GENERAL_PRINCIPAL = 1;// 总校区管理员
    public static final int TYPE_BRANCH_PRINCIPAL = 2;// 分校区管理员
    public static final int TYPE_MANAGER = 3;// 普通管理员
    public static class AccountType {
        public static final int DEFAULT = 0;        // 正常账号
        public static final int EXPERIENCE = 1;     // 机构体验账号
    }

    @SerializedName("avatar")
    public String avatar;               // 职员头像
    public String mobile;               // 职员手机号
    public String nickName;             // 真实姓名
    public String generalOrgLogoUrl;    // 机构品牌logo
    public String generalOrgName;       // 机构品牌名称
    public String subAvatarUrl;         // 校区Logo
    public String orgSlogan;            // 机构Slogan
    public long txCascadeId;            // 校区id
    public long subId;                  // 体验账号下有意义(校区id), 记录控制器虚拟校区id
    @SerializedName("home_page")
    public String homePage;             // 官网地址
    @SerializedName("user_number")
    public long userNumber;
    @SerializedName("user_id")
    public long userId;
    public int type;                    // 1是咨询师，2是机构职员
    public int role;                    // 1是总校区管理员，2是分校区管理员，3是普通管理员
    @SerializedName("short_name")
    public String shortName;            // 机构品牌简码
    @SerializedName("auth_token")
    public String authToken;
    public boolean hasSetOrgCard;     // 名片是否编辑
    public boolean hasMasterRole;       // 是否拥有自建专业角色权限(权限之一)
    public String versionName;
    public int dataAccountType;         // 账号类型, 见 AccountType
    // 可用权限列表（包括普通和体验账号）
    public List<Long> usablePermissionList;


    /**
     * 缓存id ===> userNumber + txCascadeId + 部署环境 + 账号类型
     */
    public String getCacheId() {
        // Nothing separates the environment value from dataAccountType. For userNumber 12,
        // txCascadeId 5 and account type 1, the key is "12_5_", then the environment value, then
        // "1".
        return String.valueOf(userNumber) + "_" + txCascadeId + "_" + TXDeployManager.getEnvironment().getValue() + dataAccountType;
    }

    /**
     * Same layout as getCacheId, but with subId in the second slot, so the two keys match only
     * when subId equals txCascadeId.
     */
    public String getOldCacheId() {
        return String.valueOf(userNumber) + "_" + subId + "_" + TXDeployManager.getEnvironment().getValue() + dataAccountType;
    }

    /**
     * Leaves out the environment and the account type, so a normal account and an experience
     * account for the same user and campus share this id even though equals tells them apart.
     */
    public String getFullAccountId() {
        return String.valueOf(userNumber) + "_" + txCascadeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || TXUserAccountDataModel.class != o.getClass()) return false;

        TXUserAccountDataModel that = (TXUserAccountDataModel) o;

        if (txCascadeId != that.txCascadeId) return false;
        if (userNumber != that.userNumber) return false;
        return  dataAccountType == that.dataAccountType;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into an int, as Long.hashCode does, then combines the same three
        // fields as equals with multiplier 31, so equal accounts hash alike.
        int result = (int) (txCascadeId ^ (txCascadeId >>> 32));
        result = 31 * result + (int) (userNumber ^ (userNumber >>> 32));
        result = 31 * result + dataAccountType;
        return result;
    }

    public boolean isExperienceAccount() {
        return dataAccountType == AccountType.EXPERIENCE; // 体验账号
    }
}
