/*
 * Carries the title, text, image link and target link used for sharing, filled from server JSON by
 * modelWithJson. Each of the four keys defaults to "" when missing.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLShareModel extends TXDataModel {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("shareUrl")
    public String shareUrl;

    public TXWLShareModel() {

    }

    /**
     * Returns fixed placeholder values, independent of any server data.
     */
    public static TXWLShareModel getTestModel() {
        TXWLShareModel obj = new TXWLShareModel();
        obj.title = "share title";
        obj.content = "share content";
        obj.imageUrl = "http://test-img.example/814152_rcs1ly2w.jpg";
        obj.shareUrl = "http://share.example/";
        return obj;
    }

    public static TXWLShareModel modelWithJson(JsonElement json) {

        TXWLShareModel obj = new TXWLShareModel();

        // Only valid json sets fields; otherwise the returned model keeps null strings rather than
        // "".
        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            obj.title = JsonUtils.getString(json2, "title", "");
            obj.content = JsonUtils.getString(json2, "content", "");
            obj.imageUrl = JsonUtils.getString(json2, "imageUrl", "");
            obj.shareUrl = JsonUtils.getString(json2, "shareUrl", "");
        }
        return obj;
    }

}
