/*
 * Represents one article in a bulk-send article list. modelWithJson renames articleId to id and
 * introduction to desc, passing "" or 0 as defaults. equals and hashCode look only at id, title,
 * desc, thumbNail and detailUrl, so the counts, originUrl, isShowQrCode and isShowCheck never
 * affect equality.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 群发文章列表编辑元数据 <br/>
 */
public class TXMBatchArticleItemModel extends TXMDataModel {
    public String id;
    public String title;
    public String desc;
    public String thumbNail;
    public int accessNum;
    public int supportNum;
    public String detailUrl;
    public String originUrl;
    public int isShowQrCode;

    /**
     * Local flag that modelWithJson does not read from JSON, so every parsed model starts with
     * false.
     */
    public boolean isShowCheck = false;

    public static TXMBatchArticleItemModel modelWithJson(JsonElement response) {
        TXMBatchArticleItemModel model = new TXMBatchArticleItemModel();
        // There is no validity check, so Gson's getAsJsonObject throws when response is not a JSON
        // object.
        JsonObject json = response.getAsJsonObject();
        model.id = JsonUtils.getString(json, "articleId", "");
        model.title = JsonUtils.getString(json, "title", "");
        model.desc = JsonUtils.getString(json, "introduction", "");
        model.thumbNail = JsonUtils.getString(json, "thumbNail", "");
        model.accessNum = JsonUtils.getInt(json, "accessNum", 0);
        model.supportNum = JsonUtils.getInt(json, "supportNum", 0);
        model.detailUrl = JsonUtils.getString(json, "detailUrl", "");
        model.originUrl = JsonUtils.getString(json, "originUrl", "");
        // Kept as a raw int rather than a boolean, with 0 passed as the default.
        model.isShowQrCode = JsonUtils.getInt(json, "isShowQrCode", 0);

        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass never compares equal.
        if (o == null || TXMBatchArticleItemModel.class != o.getClass()) return false;

        TXMBatchArticleItemModel that = (TXMBatchArticleItemModel) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (thumbNail != null ? !thumbNail.equals(that.thumbNail) : that.thumbNail != null)
            return false;
        return detailUrl != null ? detailUrl.equals(that.detailUrl) : that.detailUrl == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal models always hash equal.
        // Changing one method without the other breaks HashSet and HashMap lookups.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (thumbNail != null ? thumbNail.hashCode() : 0);
        result = 31 * result + (detailUrl != null ? detailUrl.hashCode() : 0);
        return result;
    }
}
