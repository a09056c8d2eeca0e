/*
 * Describes one entry on the work screen. modelWithJson parses it from JSON, and getAllItem builds
 * the synthetic "all" entry, taking its title from resources and its flags from the work module
 * config. The red-dot state lives in two flags plus a per-event boolean in the context's cache.
 * isNewDot reads that cache and setNotNewDot writes it, so both need txContex set first. The "new
 * function" badge is separate and is held in isNew.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.CacheManager;
import unnamed.CampusContext;
import unnamed.JsonUtils;
import unnamed.WorkModuleConfig;

public class TXMainWorkAppModel extends TXMainWorkBaseModel {

    public static final int GROUP_ALL = 4; //全部
    public static final int GROUP_CRM = 1; //CRM
    public static final int GROUP_ERP = 2; //ERP
    public static final int GROUP_MARKETING = 3; //营销
    public static final int TYPE_NEW = 1; // 新功能标识
    public static final int TYPE_OLD = 0; //旧功能标识
    public static final String KEY_CACHE = "tx.main.cache.my.apps.v1";
    public static final String KEY_CACHE_NEW_DOT = "tx.main.cache.work.new.dot";
    public static final String KEY_CACHE_NEW_APP = "tx.main.cache.work.new.app";
    public static final String KEY_DELETE_CACHE = "tx.main.cache.my.apps.delete.v1";

    @SerializedName("groupId")
    public int groupId;

    @SerializedName("event")
    public String event;

    @SerializedName("title")
    public String name;

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("action")
    public String action;

    @SerializedName("permissionCode")
    public long permissionCode;

    @SerializedName("isNew")
    public int isNew;

    public boolean isShowNewDot;
    public boolean isShowNewDotCache;

    public boolean isSelected;

    /**
     * Needed by isNewDot and setNotNewDot to reach the per-context cache; it is null on models
     * built by modelWithJson until assigned. Transient: the context is a screen, never saved with
     * the model (instance state, cache).
     */
    public transient CampusContext txContex;


    /**
     * Requires a non-null context, since it reads a string resource and the module config through
     * it. The item gets groupId GROUP_ALL and no event.
     */
    public static TXMainWorkAppModel getAllItem(CampusContext txContex) {
        TXMainWorkAppModel model = new TXMainWorkAppModel();
        model.txContex = txContex;
        model.groupId = GROUP_ALL;
        model.name = txContex.getAndroidContext().getString(R.string.tx_main_work_all);
        model.isShowNewDot = WorkModuleConfig.get(txContex).getConfig().isNewDotShown();
        model.setShowNewFunction(WorkModuleConfig.get(txContex).getConfig().isNewFunctionShown());
        return model;
    }

    public static TXMainWorkAppModel modelWithJson(JsonElement json) {
        TXMainWorkAppModel tmp = new TXMainWorkAppModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();

            tmp.groupId = JsonUtils.getInt(jsonObject, "groupId", 0);
            tmp.event = JsonUtils.getString(jsonObject, "event", "");
            tmp.iconUrl = JsonUtils.getString(jsonObject, "icon", "");
            tmp.name = JsonUtils.getString(jsonObject, "title", "");
            tmp.action = JsonUtils.getString(jsonObject, "action", "");
            tmp.permissionCode = JsonUtils.getLong(jsonObject, "permissionCode", 0);
            // Only TYPE_NEW (1) later reads as new. A missing key falls to the default 0, which is
            // TYPE_OLD, and any other number such as 2 also reads as old.
            tmp.isNew = JsonUtils.getInt(jsonObject, "isNew", 0);
        }
        return tmp;
    }

    /**
     * Identity is groupId plus event, with null matching null. Title, icon, action and the flags
     * are ignored, so two entries with the same group and event compare equal even if their titles
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMainWorkAppModel.class != o.getClass()) return false;

        TXMainWorkAppModel that = (TXMainWorkAppModel) o;

        return groupId == that.groupId && !(event != null ? !event.equals(that.event) : that.event != null);

    }

    @Override
    public int hashCode() {
        int result = groupId;
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }

    /**
     * Once isShowNewDot is true it stays true here without consulting the cache; only setNotNewDot
     * clears it.
     */
    public boolean isNewDot() {
        if (isShowNewDot) {
            return true;
        }

        // For event "abc" the key is KEY_CACHE_NEW_DOT + "_abc". The dot shows until setNotNewDot
        // has stored true under that key.
        if (isShowNewDotCache) {
            // 如果缓存没置为true,该值为需要小红点
            isShowNewDot = !CacheManager.getInstance().getCache(txContex).getBoolean(KEY_CACHE_NEW_DOT + "_" + event, false);
        } else {
            isShowNewDot = false;
        }
        return isShowNewDot;
    }

    public boolean isShowNewFunction() {

        return isNew == TYPE_NEW;
    }

    public void setShowNewFunction(boolean isShowNewFunction) {

        if (isShowNewFunction) {
            isNew = TYPE_NEW;
        } else {
            isNew = TYPE_OLD;
        }
    }

    /**
     * Clears both flags first so the next isNewDot on this object returns false at once. It then
     * records the click, so other models for the same event that have isShowNewDotCache set read
     * true from the cache and hide the dot.
     */
    public void setNotNewDot() {
        isShowNewDotCache = false;
        isShowNewDot = false;
        // 缓存 这个功能点击过小红点
        CacheManager.getInstance().getCache(txContex).putBoolean(KEY_CACHE_NEW_DOT + "_" + event, true);
    }
}
