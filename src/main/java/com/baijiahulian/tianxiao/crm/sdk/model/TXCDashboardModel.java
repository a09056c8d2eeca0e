/*
 * Holds one dashboard menu entry read from JSON: an icon, a name, a url, a WeChat flag and an
 * event key. modelWithJson reads the same keys that the @SerializedName annotations name. equals
 * and hashCode both use only iconUrl, name, url and isWechat, so two entries that differ only in
 * eventKey are treated as the same menu.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCDashboardModel extends TXDataModel {

    /**
     * The annotations map the JSON names for Gson reflection, and modelWithJson reads the same
     * names by hand, so a key rename must change both places.
     */
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("isWechat")
    public boolean isWechat;
    @SerializedName("userEventKey")
    public String eventKey;

    public static TXCDashboardModel modelWithJson(JsonElement json) {
        TXCDashboardModel dataModel = new TXCDashboardModel();
        // An input that isValidJson rejects gives a model whose strings are null, while a valid
        // object gives empty strings for missing keys.
        if (!isValidJson(json))
            return dataModel;

        JsonObject jsonObject = json.getAsJsonObject();
        dataModel.iconUrl = JsonUtils.getString(jsonObject, "icon", "");
        dataModel.name = JsonUtils.getString(jsonObject, "name", "");
        dataModel.url = JsonUtils.getString(jsonObject, "url", "");
        dataModel.isWechat = JsonUtils.getBoolean(jsonObject, "isWechat", false);
        dataModel.eventKey = JsonUtils.getString(jsonObject, "userEventKey", "");
        return dataModel;
    }


    /**
     * Uses a null-safe comparison of each string, and getClass equality keeps subclasses from
     * comparing equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXCDashboardModel menu = (TXCDashboardModel) o;

        if (isWechat != menu.isWechat) return false;
        if (iconUrl != null ? !iconUrl.equals(menu.iconUrl) : menu.iconUrl != null) return false;
        if (name != null ? !name.equals(menu.name) : menu.name != null) return false;
        return url != null ? url.equals(menu.url) : menu.url == null;

    }

    /**
     * Combines the same four fields as equals, keeping equal objects at equal hashes. For example,
     * a null iconUrl and name contribute 0 before the url and flag are folded in with the factor
     * 31.
     */
    @Override
    public int hashCode() {
        int result = iconUrl != null ? iconUrl.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (isWechat ? 1 : 0);
        return result;
    }

}
