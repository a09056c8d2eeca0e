/*
 * Holds a banner's image address and link target. The values are filled from JSON by modelWithJson
 * or set directly through a constructor, and equals and hashCode are both computed null-safely
 * from those two fields.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXMWechatMessageBannerModel extends TXDataModel {
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("url")
    public String url;

    public TXMWechatMessageBannerModel() {
    }

    /**
     * The single argument becomes imageUrl; url is left null.
     */
    public TXMWechatMessageBannerModel(String url) {
        this.imageUrl = url;
    }

    public static TXMWechatMessageBannerModel modelWithJson(JsonElement json) {
        TXMWechatMessageBannerModel model = new TXMWechatMessageBannerModel();
        // For invalid JSON both fields stay null, while for valid JSON any absent key becomes an
        // empty string, so null and "" are separate states that equals treats as different.
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            model.imageUrl = JsonUtils.getString(object, "image", "");
            model.url = JsonUtils.getString(object, "url", "");
        }

        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXMWechatMessageBannerModel that = (TXMWechatMessageBannerModel) o;

        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // Example: imageUrl null and url null give 31*0+0 = 0; equal models hash alike because
        // both methods use the same two fields.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
