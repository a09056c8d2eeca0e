/*
 * Parses a grouped app catalogue into separate lists and section titles, and supports clearing,
 * comparing and copying those lists. The parser walks the "list" array of groups and takes a title
 * from each group whose groupId is 1, 2 or 3. It sorts that group's apps into the CRM, ERP or
 * marketing list by each app's own groupId. The parser never fills the mine, mine-delete,
 * new-function or new-permission lists, which start empty. KEY_CACHE is a fixed string key that
 * this class itself does not use.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMainAllAppModel extends TXBaseDataModel implements Cloneable {

    public static final String KEY_CACHE = "tx.main.cache.all.apps.v1";
    public List<TXMainWorkAppModel> mMineList = new ArrayList<>();
    public List<TXMainWorkAppModel> mMineDeleteList = new ArrayList<>();
    public List<TXMainWorkAppModel> mCrmList = new ArrayList<>();
    public List<TXMainWorkAppModel> mErpList = new ArrayList<>();
    public List<TXMainWorkAppModel> mMarketingList = new ArrayList<>();

    public List<TXMainWorkAppModel> mNewFunctionList = new ArrayList<>();
    public List<TXMainWorkAppModel> mNewPermissionList = new ArrayList<>();

    public String mCrmTitle;
    public String mErpTitle;
    public String mMarketingTitle;

    public static TXMainAllAppModel modelWithJson(JsonElement json) {
        TXMainAllAppModel model = new TXMainAllAppModel();
        if (isValidJson(json)) {
            JsonArray array = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (array != null) {
                int count = array.size();
                for (int i = 0; i < count; ++i) {
                    JsonElement item = array.get(i);
                    // Group entries that fail isValidJson are skipped entirely, so they add
                    // neither a title nor apps.
                    if (isValidJson(item)) {
                        JsonObject group = item.getAsJsonObject();
                        int id = JsonUtils.getInt(group, "groupId", 0);
                        String groupName = JsonUtils.getString(group, "groupName", "");
                        // Ids other than 1, 2 and 3, including the 0 used when "groupId" is
                        // absent, set no title; a later group with the same id overwrites an
                        // earlier title.
                        switch (id) {
                            case 1:
                                model.setCrmTitle(groupName);
                                break;
                            case 2:
                                model.setErpTitle(groupName);
                                break;
                            case 3:
                                model.setMarketingTitle(groupName);
                                break;
                        }
                        JsonArray apps = JsonUtils.getJsonArray(group, "apps");
                        if (apps != null) {
                            int appCount = apps.size();
                            for (int j = 0; j < appCount; ++j) {
                                JsonElement app = apps.get(j);
                                // App entries are handed to TXMainWorkAppModel.modelWithJson
                                // without being filtered first.
                                TXMainWorkAppModel workAppModel = TXMainWorkAppModel.modelWithJson(app);
                                // Placement follows the app's own groupId, not the enclosing
                                // group's id; an app with groupId 2 inside group 1 lands in
                                // mErpList, and an app with any other groupId is dropped.
                                switch (workAppModel.groupId) {
                                    case 1:
                                        model.mCrmList.add(workAppModel);
                                        break;
                                    case 2:
                                        model.mErpList.add(workAppModel);
                                        break;
                                    case 3:
                                        model.mMarketingList.add(workAppModel);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return model;
    }

    /**
     * Empties the five lists that take part in equals, but leaves mNewFunctionList,
     * mNewPermissionList and the three titles untouched.
     */
    public void clear() {
        mMineList.clear();
        mMineDeleteList.clear();
        mCrmList.clear();
        mErpList.clear();
        mMarketingList.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMainAllAppModel.class != o.getClass()) return false;

        TXMainAllAppModel that = (TXMainAllAppModel) o;

        // Each list is compared with List.equals, so element order matters and element equality
        // depends on TXMainWorkAppModel.equals.
        if (mMineList != null ? !mMineList.equals(that.mMineList) : that.mMineList != null)
            return false;
        if (mMineDeleteList != null ? !mMineDeleteList.equals(that.mMineDeleteList) : that.mMineDeleteList != null)
            return false;
        if (mCrmList != null ? !mCrmList.equals(that.mCrmList) : that.mCrmList != null)
            return false;
        if (mErpList != null ? !mErpList.equals(that.mErpList) : that.mErpList != null)
            return false;
        if (mMarketingList != null ? !mMarketingList.equals(that.mMarketingList) : that.mMarketingList != null)
            return false;
        if (mCrmTitle != null ? !mCrmTitle.equals(that.mCrmTitle) : that.mCrmTitle != null)
            return false;
        if (mErpTitle != null ? !mErpTitle.equals(that.mErpTitle) : that.mErpTitle != null)
            return false;
        // mNewFunctionList and mNewPermissionList are not compared, so two models that differ only
        // in those lists are equal.
        return mMarketingTitle != null ? mMarketingTitle.equals(that.mMarketingTitle) : that.mMarketingTitle == null;

    }

    public String getCrmTitle() {
        return mCrmTitle;
    }

    public String getErpTitle() {
        return mErpTitle;
    }

    public String getMarketingTitle() {
        return mMarketingTitle;
    }

    @Override
    public int hashCode() {
        // Combines the same five lists and three titles as equals by chaining multiply-by-31, so
        // equal models always get equal hashes.
        int result = (mMineList != null ? mMineList.hashCode() : 0);
        result = 31 * result + (mMineDeleteList != null ? mMineDeleteList.hashCode() : 0);
        result = 31 * result + (mCrmList != null ? mCrmList.hashCode() : 0);
        result = 31 * result + (mErpList != null ? mErpList.hashCode() : 0);
        result = 31 * result + (mMarketingList != null ? mMarketingList.hashCode() : 0);
        result = 31 * result + (mCrmTitle != null ? mCrmTitle.hashCode() : 0);
        result = 31 * result + (mErpTitle != null ? mErpTitle.hashCode() : 0);
        result = 31 * result + (mMarketingTitle != null ? mMarketingTitle.hashCode() : 0);
        return result;
    }

    public void setCrmTitle(String crmTitle) {
        mCrmTitle = crmTitle;
    }

    public void setErpTitle(String erpTitle) {
        mErpTitle = erpTitle;
    }

    public void setMarketingTitle(String marketingTitle) {
        mMarketingTitle = marketingTitle;
    }

    @Override
    public TXMainAllAppModel clone() {
        TXMainAllAppModel model = null;
        try {
            // The five lists are re-created with the same elements, so adding to or removing from
            // the clone's lists leaves the original's lists unchanged. The TXMainWorkAppModel
            // objects themselves are shared, and mNewFunctionList and mNewPermissionList still
            // point at the original's lists.
            model = (TXMainAllAppModel) super.clone();
            model.mMineList = new ArrayList<>(mMineList);
            model.mMineDeleteList = new ArrayList<>(mMineDeleteList);
            model.mCrmList = new ArrayList<>(mCrmList);
            model.mErpList = new ArrayList<>(mErpList);
            model.mMarketingList = new ArrayList<>(mMarketingList);
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return model;
    }
}
