/*
 * Parses a lead list entry from JSON: its id, name, follow status, staff, activity text and
 * several int flags converted to BoolType. Reference fields are preset so that invalid input still
 * yields usable non-null values.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCLeadModel extends TXDataModel {

    public long id;
    public TXModelConst.BoolType allowPull = TXModelConst.BoolType.FALSE;
    /**
     * The name comes from the JSON key "clueName", which modelWithJson also reads by hand.
     */
    @SerializedName("clueName")
    public String leadName;
    public TXAttrModel followStatus = new TXAttrModel();
    public TXModelConst.BoolType isInvalid = TXModelConst.BoolType.FALSE;
    public String followStaffName;
    public TXModelConst.BoolType pullStatus = TXModelConst.BoolType.FALSE;
    public String recentActivity;
    public int allocateStatus;
    /**
     * Not set by modelWithJson, so every parsed model has it at 0 until a caller changes it.
     */
    public int tempHasPulled;

    public static TXCLeadModel modelWithJson(JsonElement json) {
        TXCLeadModel dataModel = new TXCLeadModel();
        // followStatus is set again before validation, so a rejected input still returns a
        // non-null status.
        dataModel.followStatus = new TXAttrModel();

        if (!isValidJson(json)) {
            return dataModel;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        dataModel.id = JsonUtils.getLong(jsonObject, "id", 0l);
        // Missing flags default to 0 before the BoolType.valueOf conversion.
        dataModel.allowPull = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "allowPull", 0));
        dataModel.leadName = JsonUtils.getString(jsonObject, "clueName", "");
        // The nested "followStatus" object is parsed by TXAttrModel.modelWithJson, whose result
        // replaces the preset instance.
        dataModel.followStatus = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "followStatus"));
        dataModel.followStaffName = JsonUtils.getString(jsonObject, "followStaffName", "");
        dataModel.pullStatus = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "pullStatus", 0));
        dataModel.recentActivity = JsonUtils.getString(jsonObject, "recentActivity", "");
        dataModel.allocateStatus = JsonUtils.getInt(jsonObject, "allocateStatus", 0);
        dataModel.isInvalid = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "isInvalid", 0));

        return dataModel;
    }

}
