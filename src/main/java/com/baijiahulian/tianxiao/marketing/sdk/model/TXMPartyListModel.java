/*
 * Holds the data for the activity list page: a list of Item entries parsed from the "activityList"
 * array. modelWithJson fills the list only when the JSON is valid and the array is non-empty. Each
 * Item parses its own fields and can format its update time into a localized label through a
 * string resource.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import android.content.Context;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 对应活动列表页面数据Model
 */
public class TXMPartyListModel extends TXListDataModel {

    public static final int ACTIVITY_TYPE_GOING = 2;
    @SerializedName("activityList")
    public List<Item> partys = new ArrayList<>();


    public static TXMPartyListModel modelWithJson(JsonElement json) {
        TXMPartyListModel model = new TXMPartyListModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            JsonArray jArr = JsonUtils.getJsonArray(jObj, "activityList");
            // Without braces, the if guards only the for loop. Items are added in the same order
            // as the array.
            if (jArr != null && jArr.size() > 0)
                for (JsonElement ele : jArr) {
                    model.partys.add(TXMPartyListModel.Item.modelWithJson(ele));
                }
        }
        return model;
    }

    public static class Item extends TXDataModel {
        public long activityId; //活动Id
        public long templateId;//模版Id
        public int templateType; //活动类型
        public String templateTypeStr; //活动类型描述
        public String title; //标题
        public int status; //当前状态
        public String statusStr; //当前状态描述
        public int brouseCount; //浏览人数
        public long updateTime; //最近更新时间

        /**
         * Returns a new Item even for invalid JSON, with zeros in the numbers and null in the
         * strings.
         */
        public static Item modelWithJson(JsonElement json) {
            Item model = new Item();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jObj = json.getAsJsonObject();
                model.activityId = JsonUtils.getLong(jObj, "activityId", 0L);
                model.templateId = JsonUtils.getLong(jObj, "templateId", 0L);
                model.templateType = JsonUtils.getInt(jObj, "templateType", 0);
                model.templateTypeStr = JsonUtils.getString(jObj, "templateTypeStr", "");
                model.title = JsonUtils.getString(jObj, "title", "");
                model.status = JsonUtils.getInt(jObj, "status", 0);
                model.statusStr = JsonUtils.getString(jObj, "statusStr", "");
                // The JSON key is spelled exactly like the field, "brouseCount".
                model.brouseCount = JsonUtils.getInt(jObj, "brouseCount", 0);
                model.updateTime = JsonUtils.getLong(jObj, "updateTime", 0L);

            }
            return model;
        }


        /**
         * Formats updateTime with DateFormatter.formatDate and inserts the result into the
         * txm_party_time_publish resource via String.format. It needs a Context to read that
         * resource. An updateTime of 0 is still formatted rather than skipped.
         */
        public String getTime(Context context) {
            return String.format(context.getString(R.string.txm_party_time_publish),
                    new DateFormatter(updateTime).formatDate());
        }
    }

}
