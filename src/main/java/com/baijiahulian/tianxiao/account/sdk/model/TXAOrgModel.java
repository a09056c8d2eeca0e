/*
 * Parses the organization record returned before organization info is completed: ids, names, the
 * manager's account details, an init flag and the campus list. Each campus is parsed by
 * TXACampusModel.modelWithJson in array order. Equality and hashing use orgId only.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 完善机构信息前调用天校系统接口返回的机构信息
 */
public class TXAOrgModel extends TXDataModel {

    public long staffId;  //员工Id
    /** 账号对应的机构id */
    public long orgId = -1;
    /** 账号对应的机构名称 */
    public String orgName;
    public String orgLogo;
    public String orgSlogan;
    public String orgCity;
    /** 负责人的账号名字 */
    public String accountName;
    /** 负责人的账号头像url */
    public String accountAvatar;
    /** 负责人绑定手机号 */
    public String accountMobile;
    /** 是否已经初始化过机构信息 */
    public TXModelConst.BoolType isInitOrgInfo = TXModelConst.BoolType.FALSE;
    /**主校区id*/
    public long masterCampusId;

    /** 属于这个机构账号的所有校区信息 */
    public List<TXACampusModel> campuses = new ArrayList<>();

    public static TXAOrgModel modelWithJson(JsonElement json) {
        TXAOrgModel org = new TXAOrgModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // Missing keys give staffId -1 and orgId 0. When the validity check fails these lines
            // are skipped, so staffId stays 0 and orgId keeps its initial -1.
            org.staffId = JsonUtils.getLong(jsonObject,"staffId",-1);
            org.orgId = JsonUtils.getLong(jsonObject, "txAccountId", 0);
            org.orgName = JsonUtils.getString(jsonObject, "txAccountOrgName", "");
            org.orgLogo = JsonUtils.getString(jsonObject, "txAccountOrgLogo", "");
            org.orgSlogan = JsonUtils.getString(jsonObject, "txAccountOrgSlogan", "");
            org.orgCity = JsonUtils.getString(jsonObject, "txAccountOrgCity", "");
            org.accountName = JsonUtils.getString(jsonObject, "userAccountName", "");
            org.accountAvatar = JsonUtils.getString(jsonObject, "userAccountAvatar", "");
            org.accountMobile = JsonUtils.getString(jsonObject, "userAccountMobile", "");
            // initTxOrgInfo is read as an integer, 0 when missing, and converted by
            // TXModelConst.BoolType.valueOf.
            org.isInitOrgInfo = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "initTxOrgInfo", 0));
            org.masterCampusId = JsonUtils.getLong(jsonObject,"masterCampusOrgId",0);
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "loginCampusList");
            // An absent or empty loginCampusList leaves campuses as the empty list from its
            // initializer. Each element is added even if its campusId repeats one already in the
            // list.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement campusJson : jsonArray) {
                    org.campuses.add(TXACampusModel.modelWithJson(campusJson));
                }
            }
        }
        return org;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXAOrgModel.class != o.getClass()) return false;

        TXAOrgModel that = (TXAOrgModel) o;

        // Only orgId counts, so two models for the same account from different responses are equal
        // whatever their campuses.
        return orgId == that.orgId;

    }

    @Override
    public int hashCode() {
        return (int) (orgId ^ (orgId >>> 32));
    }
}
