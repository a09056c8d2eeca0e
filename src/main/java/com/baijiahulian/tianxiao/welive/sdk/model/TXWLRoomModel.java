/*
 * Holds a live room's profile, its links and, when bound, its WeChat account, parsed from server
 * JSON by modelWithJson. The nested "wechat" object is handed to TXWLWechatModel.modelWithJson,
 * and isBindWechat reports binding only by whether that nested model was created.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLRoomModel extends TXDataModel {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String logoUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("roomUrl")
    public String roomUrl;
    @SerializedName("qrcodeUrl")
    public String qrCodeUrl;
    @SerializedName("bingPageUrl")
    public String bindWechatUrl;
    @SerializedName("welcomeUrl")
    public String guideUrl;
    @SerializedName("wechat")
    public TXWLWechatModel wechat;

    public TXWLRoomModel() {

    }

    /**
     * Fixed model with only id 2 set; every string field and wechat stay null.
     */
    public static TXWLRoomModel getTestModel() {
        TXWLRoomModel obj = new TXWLRoomModel();
        obj.id = 2;
        return obj;
    }

    public static TXWLRoomModel modelWithJson(JsonElement json) {

        TXWLRoomModel obj = new TXWLRoomModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            // The hand-written parser reads the room id from "roomId", while the Gson name on the
            // id field is "id". Each missing string key becomes "".
            obj.id = JsonUtils.getLong(json2, "roomId", 0);
            obj.name = JsonUtils.getString(json2, "name", "");
            obj.logoUrl = JsonUtils.getString(json2, "avatar", "");
            obj.description = JsonUtils.getString(json2, "description", "");
            obj.roomUrl = JsonUtils.getString(json2, "roomUrl", "");
            obj.qrCodeUrl = JsonUtils.getString(json2, "qrcodeUrl", "");
            obj.bindWechatUrl = JsonUtils.getString(json2, "bingPageUrl", "");
            obj.guideUrl = JsonUtils.getString(json2, "welcomeUrl", "");

            // wechat stays null when the key is missing or JSON null, which makes isBindWechat
            // return false.
            JsonElement wechat = JsonUtils.getJsonObject(json2, "wechat");
            if (wechat != null && !wechat.isJsonNull()) {
                obj.wechat = TXWLWechatModel.modelWithJson(wechat);
            }
        }
        return obj;
    }

    public boolean isBindWechat() {
        return wechat != null;
    }

}
