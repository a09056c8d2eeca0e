/*
 * Describes one entry of a nested item tree: a group number, an event string, a title, icon and
 * page URLs, a promotion icon, and sub-entries of the same type. modelWithJson parses a JSON
 * object recursively, calling itself once for each element of "subEntries". The @SerializedName
 * annotations map the same keys for Gson. equals compares whole trees, because List.equals calls
 * equals on every child.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMMainItemData extends TXMDataModel {

    @SerializedName("group")
    public int group;
    @SerializedName("event")
    public String event;
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("url")
    public String pageUrl;
    @SerializedName("promotionIconUrl")
    public String promotionIconUrl;
    @SerializedName("subEntries")
    public List<TXMMainItemData> subList;


    /**
     * For valid JSON, subList is always a non-null list, and it is empty when "subEntries" is
     * missing. For invalid JSON every field keeps its Java default, so subList is null.
     */
    public static TXMMainItemData modelWithJson(JsonElement json) {
        TXMMainItemData model = new TXMMainItemData();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            model.group = JsonUtils.getInt(jObj, "group", 0);
            model.event = JsonUtils.getString(jObj, "event", "");
            model.title = JsonUtils.getString(jObj, "title", "");
            model.iconUrl = JsonUtils.getString(jObj, "icon", "");
            model.pageUrl = JsonUtils.getString(jObj, "url", "");
            model.promotionIconUrl = JsonUtils.getString(jObj, "promotionIconUrl", "");
            JsonArray subArray = JsonUtils.getJsonArray(jObj, "subEntries");
            model.subList = new ArrayList<>();
            if (subArray != null) {
                for (int i = 0; i < subArray.size(); i++) {
                    // Each element is fetched as a JsonObject through getJsonObjectAt before it is
                    // parsed. The recursion goes as deep as the subEntries nesting.
                    TXMMainItemData data = TXMMainItemData.modelWithJson(JsonUtils.getJsonObjectAt(subArray, i));
                    model.subList.add(data);
                }
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || TXMMainItemData.class != o.getClass()) {
            return false;
        }
        TXMMainItemData that = (TXMMainItemData) o;
        if (group != that.group) {
            return false;
        }
        if (event != null ? !event.equals(that.event) : that.event != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) {
            return false;
        }
        if (pageUrl != null ? !pageUrl.equals(that.pageUrl) : that.pageUrl != null) {
            return false;
        }
        if (promotionIconUrl != null ? !promotionIconUrl.equals(that.promotionIconUrl) : that.promotionIconUrl != null) {
            return false;
        }
        // List.equals compares the children in order using this same method, so two trees are
        // equal only when every nested entry matches.
        return subList != null ? subList.equals(that.subList) : that.subList == null;
    }

    @Override
    public int hashCode() {
        // Starts from group and folds in each field with the 31 multiplier. promotionIconUrl is
        // left out, and objects that are equal under equals still get equal hashes.
        int result = group;
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (pageUrl != null ? pageUrl.hashCode() : 0);
        // subList.hashCode calls hashCode on every child, so the cost grows with the size of the
        // tree.
        result = 31 * result + (subList != null ? subList.hashCode() : 0);
        return result;
    }
}
