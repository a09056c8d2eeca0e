/*
 * Parses a list of marketing templates from JSON. The outer model walks the "templates" array and
 * converts each element through ListModel.modelWithJson. ListModel holds one template's fields and
 * turns the raw vipLevel and hasPermition numbers into the free-version and permission checks.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMTemplateListModel extends TXListDataModel {

    /**
     * A hasPermition value of 0 means no permission; any other value grants it.
     */
    public static final int TEMPLATE_NO_ACCESS_PERMISSION = 0;
    /**
     * A vipLevel of 5 marks the free version.
     */
    public static final int TEMPLATE_VERSION_FREE = 5;
    /**
     * The list is created eagerly, so templates is never null, even when parsing adds nothing.
     */
    public List< ListModel > templates = new ArrayList<>();

    public static TXMTemplateListModel modelWithJson(JsonElement json) {

        TXMTemplateListModel model = new TXMTemplateListModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(jObj, "templates");
            // A null or empty "templates" array leaves the list empty. Each element is parsed as
            // it stands, so an invalid element still adds a default ListModel.
            if (array != null && array.size() > 0) {
                for (JsonElement ele : array) {
                    model.templates.add(ListModel.modelWithJson(ele));
                }
            }
        }
        return model;
    }

    /**
     * One template entry. Its fields are public and are filled only by modelWithJson.
     */
    public static class ListModel {

        public long templateId;
        public  long typeId;
        public int templateType;
        public String thumbNail;
        public String title;
        public String url;
        public String initial;
        public String desc;
        public int amountOfUsage;//使用量
        public int vipLevel;// 免费版：5
        public String promotionIconUrl;// vip推广图标
        public int hasPermition;// 0 无权限

        public static ListModel modelWithJson(JsonElement json) {

            ListModel model = new ListModel();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jObj = json.getAsJsonObject();
                model.templateId = JsonUtils.getLong(jObj, "templateId", 0);
                model.typeId = JsonUtils.getLong(jObj, "typeId", 0);
                model.templateType = JsonUtils.getInt(jObj, "templateType", 0);
                model.thumbNail = JsonUtils.getString(jObj, "thumbNail", "");
                model.title = JsonUtils.getString(jObj, "title", "");
                model.url = JsonUtils.getString(jObj, "url", "");
                model.initial = JsonUtils.getString(jObj, "initial", "");
                model.desc = JsonUtils.getString(jObj, "desc", "");
                model.amountOfUsage = JsonUtils.getInt(jObj, "amountOfUsage", 0);
                model.promotionIconUrl = JsonUtils.getString(jObj, "promotionIconUrl", "");
                model.vipLevel = JsonUtils.getInt(jObj, "vipLevel", 0);
                // The JSON key is spelled "hasPermition", matching the field.
                model.hasPermition = JsonUtils.getInt(jObj, "hasPermition", 0);
            }
            return model;
        }

        /**
         * Any non-zero value grants access, for example 2 returns true. A missing key falls back
         * to 0 and returns false.
         */
        public boolean hasPermission() {
            return hasPermition != TEMPLATE_NO_ACCESS_PERMISSION;
        }

        /**
         * Only vipLevel 5 counts as the free version. The fallback 0 for a missing key returns
         * false.
         */
        public boolean isFreeVersion() {
            return TEMPLATE_VERSION_FREE == vipLevel;
        }

    }
}
