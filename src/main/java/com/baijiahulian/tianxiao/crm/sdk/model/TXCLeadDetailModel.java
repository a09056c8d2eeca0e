/*
 * Extends TXLeadModel with the detail fields of a single lead: follow-up staff, status attributes,
 * contact numbers, timing and flags. modelWithJson fills the inherited and local fields from one
 * JSON object. getRemainDays turns the remaining follow-up time into whole days.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXLeadModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCLeadDetailModel extends TXLeadModel {

    /**
     * Reference fields are preset, so a model returned early for invalid JSON still has non-null
     * flags, attributes and dates.
     */
    public TXModelConst.BoolType allowToPull = TXModelConst.BoolType.FALSE;
    public int allocateStatus;
    public TXModelConst.BoolType chatFlag = TXModelConst.BoolType.FALSE;
    /**
     * The JSON key differs from the field name, and modelWithJson reads the same
     * "followStaffCampusId" key by hand.
     */
    @SerializedName("followStaffCampusId")
    public long followStaffId;
    public String followStaffName;

    public TXAttrModel followStatus = new TXAttrModel();
    public TXAttrModel intentionLevel = new TXAttrModel();
    public TXModelConst.BoolType isInvalid = TXModelConst.BoolType.FALSE;
    public DateFormatter lastPushTime = new DateFormatter(0l);
    public String mobile;
    public DateFormatter nextFollowTime = new DateFormatter(0l);
    public String parentMobile;
    public long remainFollowTime;
    public TXAttrModel source = new TXAttrModel();
    public String wechatOpenId;
    public TXModelConst.BoolType allowReleaseFlag = TXModelConst.BoolType.FALSE;
    public int followMaxDay;
    public int enrollFlag = 0;//是否报名
    public int auditionFlag;//试听状态

    public static TXCLeadDetailModel modelWithJson(JsonElement json) {
        TXCLeadDetailModel dataModel = new TXCLeadDetailModel();
        if (!TXDataModel.isValidJson(json))
            return dataModel;

        JsonObject jsonObject = json.getAsJsonObject();
        // id, userId, name and avatarUrl are not declared here and are inherited fields.
        dataModel.id = JsonUtils.getLong(jsonObject, "id", 0);
        dataModel.userId = JsonUtils.getLong(jsonObject, "userId", 0);
        dataModel.name = JsonUtils.getString(jsonObject, "name", "");
        dataModel.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
        dataModel.allocateStatus = JsonUtils.getInt(jsonObject, "allocateStatus", 0);
        // Flags arrive as ints with a default of 0 and are converted through BoolType.valueOf.
        dataModel.allowToPull = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "allowToPull", 0));
        dataModel.chatFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "chatFlag", 0));
        dataModel.followStaffId = JsonUtils.getLong(jsonObject, "followStaffCampusId", 0);
        dataModel.followStaffName = JsonUtils.getString(jsonObject, "followStaffName", "");
        // Replaces the preset TXAttrModel with whatever TXAttrModel.modelWithJson returns for the
        // nested object.
        dataModel.followStatus = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "followStatus"));
        dataModel.intentionLevel = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "intentionLevel"));
        dataModel.isInvalid = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "isInvalid", 0));
        dataModel.lastPushTime = new DateFormatter(JsonUtils.getLong(jsonObject, "lastPushTime", 0));
        dataModel.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        // Defaults to -1 when absent, unlike lastPushTime, which defaults to 0.
        dataModel.nextFollowTime = new DateFormatter(JsonUtils.getLong(jsonObject, "nextFollowTime", -1));
        dataModel.parentMobile = JsonUtils.getString(jsonObject, "parentMobile", "");
        dataModel.remainFollowTime = JsonUtils.getLong(jsonObject, "remainFollowTime", 0);
        dataModel.source = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "source"));
        dataModel.wechatOpenId = JsonUtils.getString(jsonObject, "wechatOpenId", "");
        dataModel.allowReleaseFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "allowReleaseFlag", 0));
        dataModel.followMaxDay = JsonUtils.getInt(jsonObject, "followMaxDay", 0);
        dataModel.auditionFlag = JsonUtils.getInt(jsonObject, "auditionFlag", 0);
        dataModel.enrollFlag = JsonUtils.getInt(jsonObject, "enrollFlag", 0);
        return dataModel;
    }

    /**
     * Treats remainFollowTime as milliseconds and rounds up to whole days. For example, 90,000,000
     * ms divided by 86,400,000 gives about 1.04, so the result is 2. Exactly 86,400,000 gives 1,
     * and 0 gives 0.
     */
    public int getRemainDays() {
        // Multiplying by 1f forces float division. Integer division would truncate first, so a
        // partial day would not round up.
        float fDays = remainFollowTime * 1f / (24 * 3600 * 1000);
        return (int) Math.ceil(fDays);
    }

}
