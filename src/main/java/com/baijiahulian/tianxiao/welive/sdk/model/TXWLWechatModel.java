/*
 * Holds a bound WeChat account's nickname, avatar link and QR code link, parsed by modelWithJson
 * from the nested "wechat" object of a room response. Missing keys become "", and invalid json
 * leaves all three null.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLWechatModel extends TXDataModel {

    @SerializedName("nickName")
    public String name;
    @SerializedName("headImg")
    public String logoUrl;
    @SerializedName("qrcodeUrl")
    public String qrCodeUrl;

    public TXWLWechatModel() {

    }

    public static TXWLWechatModel modelWithJson(JsonElement json) {

        TXWLWechatModel obj = new TXWLWechatModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            obj.name = JsonUtils.getString(json2, "nickName", "");
            obj.logoUrl = JsonUtils.getString(json2, "headImg", "");
            obj.qrCodeUrl = JsonUtils.getString(json2, "qrcodeUrl", "");
        }
        return obj;
    }

}
