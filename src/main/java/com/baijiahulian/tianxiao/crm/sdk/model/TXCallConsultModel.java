/*
 * Holds the reply to a dial request: the displayed subscriber number, whether the dial succeeded,
 * and the call id. modelWithJson reads them by hand, using the same keys as the SerializedName
 * annotations.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCallConsultModel extends TXDataModel {

    @SerializedName("subscriberDisplayMobile")
    public String mobile;  //电话号码
    @SerializedName("callres")
    public boolean isSuccess;  //是否拨号成功
    @SerializedName("callId")
    public String callId;  //拨号编号

    public static TXCallConsultModel modelWithJson(JsonElement obj) {
        TXCallConsultModel model = new TXCallConsultModel();
        if (!TXDataModel.isValidJson(obj))
            return model;
        // Only the element is validated here; the object form is not checked again. A missing key
        // gets the passed fallback of false or an empty string.
        JsonObject rootObj = obj.getAsJsonObject();
        model.isSuccess = JsonUtils.getBoolean(rootObj, "callres", false);
        model.callId = JsonUtils.getString(rootObj, "callId", "");
        model.mobile = JsonUtils.getString(rootObj, "subscriberDisplayMobile", "");
        return model;
    }

}
