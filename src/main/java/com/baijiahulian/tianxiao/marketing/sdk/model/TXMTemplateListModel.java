package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils2;

/**
 * Parses a list of templates; templates is never null and stays empty on invalid or empty input.
 */
public class TXMTemplateListModel extends TXListDataModel {

    public static final int TEMPLATE_NO_ACCESS_PERMISSION = 0;
    public static final int TEMPLATE_VERSION_FREE = 5;
    public List< ListModel > templates = new ArrayList<>();

    public static TXMTemplateListModel modelWithJson(JsonElement json) {

        TXMTemplateListModel model = new TXMTemplateListModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            JsonArray array = JsonUtils2.getJsonArray(jObj, "templates");
            // A missing or empty "templates" array leaves the list empty.
            if (array != null && array.size() > 0) {
                for (JsonElement ele : array) {
                    model.templates.add(ListModel.modelWithJson(ele));
                }
            }
        }
        return model;
    }

    public static class ListModel {

        public long templateId;
        public  long typeId;
        public int templateType;
        public String thumbNail;
        public String title;
        public String url;
        public String initial;
        public String desc;
        /**
         * Usage count.
         */
        public int amountOfUsage;//使用量
        public int vipLevel;// 免费版：5
        public String promotionIconUrl;// vip推广图标
        /**
         * The field name hasPermition follows the server key of the same spelling; 0 means no
         * permission.
         */
        public int hasPermition;// 0 无权限

        public static ListModel modelWithJson(JsonElement json) {

            ListModel model = new ListModel();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jObj = json.getAsJsonObject();
                model.templateId = JsonUtils2.getLong(jObj, "templateId", 0);
                model.typeId = JsonUtils2.getLong(jObj, "typeId", 0);
                model.templateType = JsonUtils2.getInt(jObj, "templateType", 0);
                model.thumbNail = JsonUtils2.getString(jObj, "thumbNail", "");
                model.title = JsonUtils2.getString(jObj, "title", "");
                model.url = JsonUtils2.getString(jObj, "url", "");
                model.initial = JsonUtils2.getString(jObj, "initial", "");
                model.desc = JsonUtils2.getString(jObj, "desc", "");
                model.amountOfUsage = JsonUtils2.getInt(jObj, "amountOfUsage", 0);
                model.promotionIconUrl = JsonUtils2.getString(jObj, "promotionIconUrl", "");
                model.vipLevel = JsonUtils2.getInt(jObj, "vipLevel", 0);
                model.hasPermition = JsonUtils2.getInt(jObj, "hasPermition", 0);
            }
            return model;
        }

        public boolean hasPermission() {
            // Any value other than 0 counts as permitted, including values that are not 1.
            return hasPermition != TEMPLATE_NO_ACCESS_PERMISSION;
        }

        public boolean isFreeVersion() {
            // Only vipLevel 5 counts as the free version.
            return TEMPLATE_VERSION_FREE == vipLevel;
        }

    }
}
