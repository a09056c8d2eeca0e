/*
 * Holds the signed-in account's campus, organisation, profile and token fields. getCacheId and
 * getFullAccountId build string keys from campusNumber and cascadeId. getCacheId also adds the
 * deploy environment value and accountType, so the same account gets a separate key per
 * environment and per account type.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.List;

public class TXAccountModel extends TXDataModel {

    public long campusId;
    public long campusNumber;
    public String campusName;
    public String campusLogo;

    public long orgId;
    public long cascadeId;
    public String orgName;
    public String orgLogo;
    public String accountName;
    public String accountAvatar;
    public String accountMobile;
    public String versionName;

    public int accountType;

    //雇员id
    public long staffId = -1;

    public int groupCampusCount;
    public String orgSlogan;
    public boolean showCampusSwitch;
    //机构小站的url
    public String homePage;

    public String mpQrCodeUrl;

    public String authToken;
    public String newAuthToken;

    public List<Long> usablePermissionList;

    //是否是体验账户
    public boolean isExperienceAccount() {
        // Only accountType 1 counts as an experience account; every other value returns false.
        return this.accountType == 1;
    }

    public String getCacheId() {
        // The environment value and accountType are joined with no separator between them. For
        // example, campusNumber 5, cascadeId 7, environment value 2 and accountType 1 give
        // "5_7_21".
        return String.valueOf(this.campusNumber) + "_" + String.valueOf(this.cascadeId) + "_" + String.valueOf(TXDeployManager.getEnvironment().getValue()) + accountType;
    }

    public String getFullAccountId() {
        // Same prefix as getCacheId without the environment and type suffix, so campusNumber 5 and
        // cascadeId 7 give "5_7".
        return String.valueOf(this.campusNumber) + "_" + String.valueOf(this.cascadeId);
    }
}
