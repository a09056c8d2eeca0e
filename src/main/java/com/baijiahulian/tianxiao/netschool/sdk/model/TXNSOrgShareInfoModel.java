/*
 * Builds organization share info from JSON. The JSON keys "shortName", "telephone" and "extension"
 * fill the name, telephone and extension fields, while "logo", "murl" and "introduce" fill a
 * ShareContent. The logo URL serves as both the icon and image URL, and murl as both the link and
 * target URL. shareModel is created before the validity check, so it is never null after parsing,
 * though its fields stay unset for rejected input.
 */
package com.baijiahulian.tianxiao.netschool.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;
import unnamed.ShareContent;

/**
 * 机构分享信息模型
 * 共用分享
 */

public class TXNSOrgShareInfoModel extends TXNSDataModel {
    // 分享参数储存model
    public ShareContent shareModel;

    // 机构简称
    public String name;

    // 电话
    public String telephone;

    // 分机号
    public String extension;

    public static TXNSOrgShareInfoModel modelWithJson(JsonElement json) {
        final TXNSOrgShareInfoModel model = new TXNSOrgShareInfoModel();
        model.shareModel = new ShareContent();
        if (isValidJson(json)) {
            JsonObject modelObj = json.getAsJsonObject();
            // The JSON key is "shortName", but the value is stored in name.
            model.name = JsonUtils.getString(modelObj, "shortName", "");
            model.telephone = JsonUtils.getString(modelObj, "telephone", "");
            model.extension = JsonUtils.getString(modelObj, "extension", "");
            String iconUrl = JsonUtils.getString(modelObj, "logo", "");
            String targetUrl = JsonUtils.getString(modelObj, "murl", "");
            model.shareModel.content = JsonUtils.getString(modelObj, "introduce", "");
            model.shareModel.iconUrl = iconUrl;
            model.shareModel.imageUrl = iconUrl;
            model.shareModel.linkUrl = targetUrl;
            model.shareModel.targetUrl = targetUrl;
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXNSOrgShareInfoModel.class != o.getClass()) return false;

        TXNSOrgShareInfoModel model = (TXNSOrgShareInfoModel) o;

        // Equality depends on ShareContent.equals; its hashCode must agree with it for hashCode
        // below to stay consistent.
        if (shareModel != null ? !shareModel.equals(model.shareModel) : model.shareModel != null)
            return false;
        if (name != null ? !name.equals(model.name) : model.name != null) return false;
        if (telephone != null ? !telephone.equals(model.telephone) : model.telephone != null)
            return false;
        // Each string comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        return extension != null ? extension.equals(model.extension) : model.extension == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals checks, in the same order, with multiplier 31.
        int result = shareModel != null ? shareModel.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (telephone != null ? telephone.hashCode() : 0);
        result = 31 * result + (extension != null ? extension.hashCode() : 0);
        return result;
    }
}
