/*
 * Parses the filter setup of one lead tab from JSON. modelWithJson reads the tab name and id, then
 * walks eight arrays. Seven of them are built element by element with
 * TXCLeadSystemOption.modelWithJson, and customOptions with TXCLeadCustomOption.modelWithJson,
 * which also fills its own Option list. Each list keeps the order of its JSON array, and the outer
 * equals relies on the nested classes' value equality when it compares the lists.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCLeadTabFilterModel extends TXDataModel {

    /**
     * The key taName is named both here for Gson and in the hand-written read in modelWithJson, so
     * the two must stay in step.
     */
    @SerializedName("taName")
    public String tabName;
    public int tabId;
    /**
     * Each option list starts empty rather than null. A missing or empty JSON array therefore
     * leaves it empty, and equals can call List.equals on it without a null check.
     */
    public List<TXCLeadSystemOption> advisorOption = new ArrayList<>();
    public List<TXCLeadSystemOption> commonFilterOption = new ArrayList<>();
    public List<TXCLeadCustomOption> customOptions = new ArrayList<>();
    public List<TXCLeadSystemOption> followStatusOption = new ArrayList<>();
    public List<TXCLeadSystemOption> intentionLevelOption = new ArrayList<>();
    public List<TXCLeadSystemOption> orderOption = new ArrayList<>();
    //  创建人
    public List<TXCLeadSystemOption> creatorOptions = new ArrayList<>();
    // 线索来源
    public List<TXCLeadSystemOption> sourceOption = new ArrayList<>();

    /**
     * Returns a model even for input that isValidJson rejects; in that case tabName stays null,
     * tabId stays 0 and every list stays empty.
     */
    public static TXCLeadTabFilterModel modelWithJson(JsonElement json) {
        TXCLeadTabFilterModel model = new TXCLeadTabFilterModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.tabName = JsonUtils.getString(jsonObject, "taName","");
            model.tabId = JsonUtils.getInt(jsonObject, "tabId",0);
            // The local ja is reused for each array key in turn. For every index i, the element is
            // handed to the matching option factory and appended, so the list follows the JSON
            // order.
            JsonArray ja = JsonUtils.getJsonArray(jsonObject, "advisorOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.advisorOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "commonFilterOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.commonFilterOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "followStatusOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.followStatusOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "intentionLevelOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.intentionLevelOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "orderOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.orderOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "sourceOption");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.sourceOption.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }
            ja = JsonUtils.getJsonArray(jsonObject, "creatorOptions");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.creatorOptions.add(TXCLeadSystemOption.modelWithJson(json1));
                }
            }

            // customOptions uses the richer TXCLeadCustomOption factory, which also parses a
            // nested options array for each entry.
            ja = JsonUtils.getJsonArray(jsonObject, "customOptions");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    model.customOptions.add(TXCLeadCustomOption.modelWithJson(json1));
                }
            }
        }
        return model;
    }

    /**
     * A plain id and name pair, used here for the advisor, common filter, follow status, intention
     * level, order, source and creator lists.
     */
    public static class TXCLeadSystemOption extends TXDataModel {
        public long id;
        public String name;

        public static TXCLeadSystemOption modelWithJson(JsonElement json) {
            TXCLeadSystemOption model = new TXCLeadSystemOption();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.name = JsonUtils.getString(jsonObject, "name", "");
            }
            return model;
        }

        /**
         * Two system options are equal when their ids match and StringUtils.isEquals accepts their
         * names.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || TXCLeadSystemOption.class != o.getClass()) {
                return false;
            }
            TXCLeadSystemOption bean = (TXCLeadSystemOption) o;
            return this.id == bean.id && StringUtils.isEquals(this.name, bean.name);
        }

        @Override
        public int hashCode() {
            // Mixes the name hash with the id. For a null name and id 5, result is 0, 31*0+5 is 5,
            // 5>>>31 is 0, and 5^0 gives 5.
            int result = (name == null) ? 0 : name.hashCode();
            return (int) ((31 * result + id) ^ (id >>> 31));
        }
    }

    /**
     * Describes a custom filter field with its type, label, name, system flag and its list of
     * selectable values.
     */
    public static class TXCLeadCustomOption extends TXDataModel {
        public long id;
        public int type;
        public String label;
        public String name;
        public int systemFlag;
        public List<Option> options;

        public static TXCLeadCustomOption modelWithJson(JsonElement json) {
            TXCLeadCustomOption model = new TXCLeadCustomOption();
            // options is created before the validity check, so it is never null on the returned
            // object, even when the JSON is rejected.
            model.options = new ArrayList<>();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.type = JsonUtils.getInt(jsonObject, "type", 0);
                model.label = JsonUtils.getString(jsonObject, "label", "");
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.systemFlag = JsonUtils.getInt(jsonObject, "systemFlag", 0);

                JsonArray ja = JsonUtils.getJsonArray(jsonObject, "options");
                if (ja != null && ja.size() > 0) {
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject j = JsonUtils.getJsonObjectAt(ja, i);
                        model.options.add(Option.modelWithJson(j));
                    }
                }
            }
            return model;
        }

        /**
         * Only id and label decide equality. Type, name, systemFlag and options are ignored, so
         * two custom options with different value lists still compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || TXCLeadCustomOption.class != o.getClass()) {
                return false;
            }
            TXCLeadCustomOption bean = (TXCLeadCustomOption) o;
            return this.id == bean.id && StringUtils.isEquals(this.label, bean.label);
        }

        @Override
        public int hashCode() {
            // Uses the same label and id that equals uses. For a label whose hashCode is 97 and id
            // 2, the sum is 31*97+2 = 3009, and 2>>>31 is 0, so the result is 3009.
            int result = (label == null) ? 0 : label.hashCode();
            return (int) ((31 * result + id) ^ (id >>> 31));
        }
    }

    /**
     * One selectable value of a custom option; its default and paused markers are held as ints.
     */
    public static class Option extends TXDataModel {
        public long id;
        public int isDefault;
        public int isPause;
        public String value;

        public static Option modelWithJson(JsonElement json) {
            Option model = new Option();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.isDefault = JsonUtils.getInt(jsonObject, "isDefault", 0);
                model.isPause = JsonUtils.getInt(jsonObject, "isPause", 0);
                model.value = JsonUtils.getString(jsonObject, "value", "");
            }
            return model;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || Option.class != o.getClass()) {
                return false;
            }
            // Option equality uses only id and value; isDefault and isPause take no part.
            Option bean = (Option) o;
            return this.id == bean.id && StringUtils.isEquals(this.value, bean.value);
        }

        @Override
        public int hashCode() {
            // Built from value and id the same way as in the other nested classes, so options that
            // are equal get equal hashes.
            int result = (value == null) ? 0 : value.hashCode();
            return (int) ((31 * result + id) ^ (id >>> 31));
        }
    }

    /**
     * Two tabs are equal only if they share tabId and tabName and all eight option lists are equal
     * element by element in the same order. The same options in a different order make the models
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCLeadTabFilterModel.class != o.getClass()) {
            return false;
        }
        TXCLeadTabFilterModel bean = (TXCLeadTabFilterModel) o;
        return this.tabId == bean.tabId && StringUtils.isEquals(this.tabName, bean.tabName)
                && this.advisorOption.equals(bean.advisorOption)
                && this.commonFilterOption.equals(bean.commonFilterOption)
                && this.customOptions.equals(bean.customOptions)
                && this.followStatusOption.equals(bean.followStatusOption)
                && this.intentionLevelOption.equals(bean.intentionLevelOption)
                && this.orderOption.equals(bean.orderOption)
                && this.creatorOptions.equals(bean.creatorOptions)
                && this.sourceOption.equals(bean.sourceOption);
    }

    @Override
    public int hashCode() {
        // Uses only tabName and tabId, a subset of what equals compares, so equal models always
        // hash alike. For a null tabName and tabId 3, 31*0+3 is 3 and 3>>>31 is 0, giving 3; a
        // tabId of -1 gives -1 ^ 1 = -2.
        int result = (tabName == null) ? 0 : tabName.hashCode();
        result = (31 * result + tabId) ^ (tabId >>> 31);
        return result;
    }
}
