/*
 * Builds one student entry for a list grouped by campus, reading each server field in
 * modelWithJson with a fallback default. A missing or invalid JSON element yields an empty model
 * rather than null. The parser never fills payPrice or the three list-layout fields, so whoever
 * builds the grouped list must set them.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEStudentInfoInCampusGroupModel extends TXDataModel {
    public String avatar;
    public long campusId;
    public String campusName;
    public long id;
    public String initial;
    public String mobile;
    public String name;
    public TXModelConst.BoolType sameCampusFlag;
    public long userId;
    public double payPrice;

    /**
     * Not read from JSON; stays false until the list-building code marks the row as a group header
     * or as the first row.
     */
    public boolean isGroupTitle;
    public boolean isFirst;
    public long tempSignupPurchaseId;

    public static TXEStudentInfoInCampusGroupModel modelWithJson(JsonElement obj) {

        TXEStudentInfoInCampusGroupModel model = new TXEStudentInfoInCampusGroupModel();
        if (!isValidJson(obj)) return model;
        JsonObject jsonObject = obj.getAsJsonObject();
        // The element is checked again after the object cast, so a bad object also returns the
        // empty model.
        if (!isValidJson(jsonObject)) return model;

        model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
        model.campusId = JsonUtils.getLong(jsonObject, "campusId", 0);
        model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
        model.id = JsonUtils.getLong(jsonObject, "id", 0);
        model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        model.name = JsonUtils.getString(jsonObject, "name", "");
        model.initial = JsonUtils.getString(jsonObject, "initial", "");
        // sameCampusFlag arrives as an integer and is mapped through BoolType.valueOf, using 0
        // when the key is absent.
        model.sameCampusFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "sameCampusFlag", 0));
        model.userId = JsonUtils.getLong(jsonObject, "userId", 0);

        return model;
    }
}
