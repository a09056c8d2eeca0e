/*
 * Assembles login information from the "staff", "org", "campus" and "campusGroup" sub-objects of a
 * JSON object, each parsed by its own model's factory. The fields start as fresh empty models, so
 * an instance created directly or from invalid input still has objects to delegate to.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * data model: 用户信息
 */

public class TXLoginInfoModel extends TXDataModel {

    public TXStaffModel staff = new TXStaffModel();
    public TXOrgModel org = new TXOrgModel();
    public TXCampusModel campus = new TXCampusModel();         //当前校区信息
    public TXCampusGroupModel campusGroup = new TXCampusGroupModel();    //校区组信息

    public static TXLoginInfoModel modelWithJson(JsonElement json) {
        TXLoginInfoModel model = new TXLoginInfoModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            // Each parsed sub-model replaces the default instance, so whatever a factory returns
            // for a missing key ends up in the field.
            model.staff = TXStaffModel.modelWithJson(JsonUtils.getJsonObject(obj, "staff"));
            model.org = TXOrgModel.modelWithJson(JsonUtils.getJsonObject(obj, "org"));
            model.campus = TXCampusModel.modelWithJson(JsonUtils.getJsonObject(obj,"campus"));
            model.campusGroup = TXCampusGroupModel.modelWithJson(JsonUtils.getJsonObject(obj,"campusGroup"));
        }
        return model;
    }

    public boolean showCampusSwitch(){
        // Delegates entirely to the staff model, so the answer depends on staff alone and not on
        // org or campus data.
        return staff.showCampusSwitch();
    }
}
