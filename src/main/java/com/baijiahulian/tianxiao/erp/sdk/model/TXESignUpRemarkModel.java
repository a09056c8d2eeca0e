/*
 * Parses a sign-up remark: free text plus a list of uploaded images, each read by the nested Image
 * parser. Invalid input gives an empty-text-free model whose image list is empty but never null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 有关 报名备注 的对象
 */

public class TXESignUpRemarkModel extends TXDataModel {

    public String remark;
    /**
     * The initializer guarantees a non-null list; a missing or empty array leaves it empty.
     */
    public List<Image> imageList = new ArrayList<>();

    public static TXESignUpRemarkModel modelWithJson(JsonElement json) {
        TXESignUpRemarkModel model = new TXESignUpRemarkModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // A missing key gives "", but invalid JSON leaves remark null.
            model.remark = JsonUtils.getString(jsonObject, "remark", "");
            JsonArray imageArray = JsonUtils.getJsonArray(jsonObject, "imageList");
            if (imageArray != null && imageArray.size() > 0) {
                for (JsonElement item : imageArray) {
                    model.imageList.add(Image.modelWithJson(item));
                }
            }
        }
        return model;
    }


    public static class Image extends TXDataModel {
        // 已经load上服务器的图片地址
        public String url;
        // 已经load上服务器的图片标识
        public long storageId;

        /**
         * Used by modelWithJson; leaves url null and storageId 0 until parsing fills them.
         */
        public Image() {

        }

        /**
         * Lets callers build an entry for an image already on the server without going through
         * JSON.
         */
        public Image(String url, long storageId) {
            this.url = url;
            this.storageId = storageId;
        }

        public static Image modelWithJson(JsonElement json) {
            Image image = new Image();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                // A missing key gives "" and 0 respectively.
                image.url = JsonUtils.getString(jsonObject, "url", "");
                image.storageId = JsonUtils.getLong(jsonObject, "storageId", 0);
            }
            return image;
        }
    }

}
