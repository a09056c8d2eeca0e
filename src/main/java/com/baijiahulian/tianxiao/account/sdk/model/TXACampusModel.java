/*
 * Parses one campus entry from a JSON object: its auth tokens, name, logo, city, ids and
 * mini-program QR code URL. TXAOrgModel builds its campus list through this modelWithJson.
 * Identity is campusId alone, so equals and hashCode treat two entries with the same campus id as
 * the same campus, whatever their tokens or names.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 校区信息
 */
public class TXACampusModel extends TXDataModel {

    public String authToken;
    public String newAuthToken;
    public String campusName;
    public String campusLogo;
    public String campusCity;
    // 校区id
    public long campusId;
    // 校区编号
    public long campusNumber;
    public long cascadeId;

    /*账号类型*/
    public int accountType;
    public String homePage;  // 校区主页
    public int groupCampusCount;
    public String mpQrCodeUrl;

    public static TXACampusModel modelWithJson(JsonElement json) {
        TXACampusModel campus = new TXACampusModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            campus.authToken = JsonUtils.getString(jsonObject, "authToken", "");
            campus.newAuthToken = JsonUtils.getString(jsonObject, "newAuthToken", "");
            campus.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            campus.campusLogo = JsonUtils.getString(jsonObject, "campusLogo", "");
            campus.campusCity = JsonUtils.getString(jsonObject, "campusCity", "");
            // Server keys differ from field names here: campusOrgId fills campusId,
            // campusOrgNumber fills campusNumber, txCascadeId fills cascadeId and dataAccountType
            // fills accountType.
            campus.campusId = JsonUtils.getLong(jsonObject, "campusOrgId", 0);
            campus.campusNumber = JsonUtils.getLong(jsonObject, "campusOrgNumber", 0);
            campus.cascadeId = JsonUtils.getLong(jsonObject, "txCascadeId", 0);
            campus.accountType = JsonUtils.getInt(jsonObject,"dataAccountType",0);
            campus.homePage = JsonUtils.getString(jsonObject,"homePage","");
            campus.groupCampusCount = JsonUtils.getInt(jsonObject,"groupCampusCount",0);
            campus.mpQrCodeUrl = JsonUtils.getString(jsonObject,"mpQrCodeUrl","");
        }
        return campus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXACampusModel.class != o.getClass()) return false;

        TXACampusModel that = (TXACampusModel) o;

        // Other fields are ignored. A refreshed entry with new tokens still equals the old one, so
        // adding it to a set that already holds the old entry leaves the old entry in place.
        return campusId == that.campusId;

    }

    @Override
    public int hashCode() {
        // Uses the same 64-bit fold over the id. It must stay based on campusId alone to match
        // equals.
        return (int) (campusId ^ (campusId >>> 32));
    }
}
