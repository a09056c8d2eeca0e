/*
 * Parses the WeChat binding state of an account: the bound profile info, a verification flag, a
 * binding page URL and an org WeChat type code. The constructor supplies defaults, modelWithJson
 * overwrites them from JSON, and the isBind, isSharedBind and isSharedNoBind helpers then answer
 * questions from the parsed fields.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.JsonUtils;

public class TXWeixinBindInfoModel extends TXDataModel {

    /**
     * The shared-type codes compared against orgWechatType; any other value makes both
     * isSharedBind and isSharedNoBind false.
     */
    public static final int TYPE_SHARED_BIND_WECHAT = 2;//分享 绑定微信信息
    public static final int TYPE_SHARED_NO_BIND_WECHAT = 3;//分享 没有绑定微信

    public BindInfo info;
    public TXCrmModelConst.BindVerify isVerify;
    public String bingPageUrl;
    @SerializedName("orgWechatType")
    public int orgWechatType;

    /**
     * A fresh model counts as bound, since info is non-null, and as unverified until modelWithJson
     * replaces these defaults.
     */
    public TXWeixinBindInfoModel() {
        this.info = new BindInfo();
        this.isVerify = TXCrmModelConst.BindVerify.No;
    }

    public static TXWeixinBindInfoModel modelWithJson(JsonElement json) {
        TXWeixinBindInfoModel mode = new TXWeixinBindInfoModel();
        // json is checked before it is converted, so a null or non-object input returns the
        // defaults.
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.bingPageUrl = JsonUtils.getString(jsonObject, "bingPageUrl", "");
            mode.orgWechatType = JsonUtils.getInt(jsonObject, "orgWechatType", 0);
            // The fallback passed for a missing key is No's own int value, so absent isVerify
            // keeps the same meaning as the constructor default.
            mode.isVerify = TXCrmModelConst.BindVerify.valueOf(
                    JsonUtils.getInt(jsonObject, "isVerify", TXCrmModelConst.BindVerify.No.getValue()));
            // This replaces the default BindInfo and can set info to null, because
            // BindInfo.modelWithJson returns null for an absent or invalid "info" object.
            mode.info = BindInfo.modelWithJson(JsonUtils.getJsonObject(jsonObject, "info"));
        }
        return mode;
    }

    /**
     * True only when info is non-null: after parsing, that means the JSON carried a valid "info"
     * object.
     */
    public boolean isBind() {
        return info != null;
    }

    public boolean isSharedBind() {
        return orgWechatType == TYPE_SHARED_BIND_WECHAT;
    }

    public boolean isSharedNoBind() {
        return orgWechatType == TYPE_SHARED_NO_BIND_WECHAT;
    }

    public static class BindInfo implements Serializable {
        public String nickName;
        public String userName;
        public String headImg;
        public String qrcodeUrl;
        public String invitePosterUrl;

        /**
         * Unlike the other factories this returns null, not an empty instance, on invalid input,
         * which is what isBind relies on.
         */
        public static BindInfo modelWithJson(JsonElement json) {
            if (TXDataModel.isValidJson(json)) {
                BindInfo mode = new BindInfo();
                JsonObject jsonObject = json.getAsJsonObject();
                mode.nickName = JsonUtils.getString(jsonObject, "nickName", "");//昵称
                mode.userName = JsonUtils.getString(jsonObject, "userName", "");//微信号
                mode.headImg = JsonUtils.getString(jsonObject, "headImg", "");//头像地址
                mode.qrcodeUrl = JsonUtils.getString(jsonObject, "qrcodeUrl", "");//二维码地址
                mode.invitePosterUrl = JsonUtils.getString(jsonObject, "invitePosterUrl", "");
                return mode;
            }
            return null;
        }
    }
}
