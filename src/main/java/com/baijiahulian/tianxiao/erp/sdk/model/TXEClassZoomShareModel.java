/*
 * Holds what is needed to share a class feed post: title and content, a mini-program target (path,
 * mpUserName, mpType), a web url, and cover and poster images, all read from same-named JSON keys.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 分享班级动态的 model
 */
public class TXEClassZoomShareModel extends TXDataModel {
    public String title;     // 标题
    public String content;   // 内容
    public String path;	      // 小程序的path参数
    public String picUrl;	 // 封面图片地址参数
    public String url;       // 网页版H5的url参数
    public String posterUrl; // 海报图片地址参数
    public String mpUserName;// 小程序原始ID
    public int mpType;	        // 小程序类型

    public static TXEClassZoomShareModel modelWithJson(JsonElement data) {
        TXEClassZoomShareModel dataModel = new TXEClassZoomShareModel();
        // Invalid input returns at once, so every string field stays null rather than the empty
        // strings used for missing keys in valid input; mpType stays 0 either way.
        if (!TXDataModel.isValidJson(data))
            return dataModel;

        JsonObject jsonObject = data.getAsJsonObject();
        // The converted object is checked again before any key is read.
        if (TXDataModel.isValidJson(jsonObject)) {
            dataModel.title = JsonUtils.getString(jsonObject, "title", "");
            dataModel.content = JsonUtils.getString(jsonObject, "content", "");
            dataModel.path = JsonUtils.getString(jsonObject, "path", "");
            dataModel.picUrl = JsonUtils.getString(jsonObject, "picUrl", "");
            dataModel.url = JsonUtils.getString(jsonObject, "url", "");
            dataModel.posterUrl = JsonUtils.getString(jsonObject, "posterUrl", "");
            dataModel.mpUserName = JsonUtils.getString(jsonObject, "mpUserName", "");
            dataModel.mpType = JsonUtils.getInt(jsonObject, "mpType", 0);
        }

        return dataModel;
    }


}
