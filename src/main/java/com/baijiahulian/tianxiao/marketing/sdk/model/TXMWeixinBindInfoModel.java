/*
 * Describes WeChat binding state. modelWithJson reads the bind page URL, the shared-item type and
 * a nested info object, and BindInfo parses that object into nickname, ID, avatar and QR code
 * strings. isBind reports binding purely from whether info was parsed, while isSharedBind and
 * isSharedNoBind compare orgWechatType with the two constants.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.JsonUtils;

/**
 * 微信信息model
 */
public class TXMWeixinBindInfoModel extends TXMDataModel {

    /**
     * Only these two values are tested; any other orgWechatType, including the parsed default 0,
     * makes both isSharedBind and isSharedNoBind false.
     */
    public static final int TYPE_SHARED_BIND_WECHAT = 2;//已绑定共享项微信
    public static final int TYPE_SHARED_NO_BIND_WECHAT = 3;//未绑定共享项微信

    /**
     * 绑定页URL
     */
    public String bingPageUrl;
    /**
     * 是否绑定微信
     */
    public BindInfo info;
    /**
     * 目前用于区分共享项是否绑定其他微信
     * 如果值为orgWechatType是2,代表共享项已绑定其他微信号
     * 如果值为orgWechatType是3,代表共享项未绑定其他微信号
     */
    @SerializedName("orgWechatType")
    public int orgWechatType;

    /**
     * info stays null when the outer JSON was invalid or the nested value failed BindInfo's check,
     * so both cases read as unbound.
     */
    public boolean isBind() {
        return null != info;
    }

    public boolean isSharedBind() {
        return orgWechatType == TYPE_SHARED_BIND_WECHAT;
    }

    public boolean isSharedNoBind() {
        return orgWechatType == TYPE_SHARED_NO_BIND_WECHAT;
    }

    /**
     * Build a {@link TXMWeixinBindInfoModel} object with Json.
     *
     * @param json {@link JsonElement}
     * @return a weixin bind info model
     */
    public static TXMWeixinBindInfoModel modelWithJson(JsonElement json) {
        TXMWeixinBindInfoModel model = new TXMWeixinBindInfoModel();
        // getAsJsonObject() is called only for an object, so a null or non-object element
        // yields an unbound model.
        if (TXBaseDataModel.isValidJson(json) && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            model.bingPageUrl = JsonUtils.getString(object, "bingPageUrl", "");
            // A missing key gives 0, which matches neither TYPE constant.
            model.orgWechatType = JsonUtils.getInt(object, "orgWechatType", 0);
            // BindInfo.modelWithJson returns null rather than an empty object when the nested
            // value fails its check, which is what isBind depends on.
            model.info = BindInfo.modelWithJson(JsonUtils.getJsonObject(object, "info"));
        }

        return model;
    }

    /**
     * 绑定信息model
     */
    public static class BindInfo implements Serializable {
        /**
         * 微信昵称
         */
        public String nickName;
        /**
         * 微信ID
         */
        public String userName;
        /**
         * 微信头像
         */
        public String headImg;
        /**
         * 微信二维码
         */
        public String qrcodeUrl;

        /**
         * Returns null for input failing isValidJson; otherwise it returns a new BindInfo whose
         * missing keys become empty strings.
         */
        public static BindInfo modelWithJson(JsonElement json) {
            if (TXBaseDataModel.isValidJson(json)) {
                BindInfo info = new BindInfo();
                JsonObject object = json.getAsJsonObject();
                info.nickName = JsonUtils.getString(object, "nickName", "");
                info.userName = JsonUtils.getString(object, "userName", "");
                info.headImg = JsonUtils.getString(object, "headImg", "");
                info.qrcodeUrl = JsonUtils.getString(object, "qrcodeUrl", "");

                return info;
            }

            return null;
        }
    }


}
