/*
 * Parses the student filter configuration: two lists, system and custom, of filter groups, each
 * group holding its selectable options. The top-level parser walks "systemOptions" then
 * "customOptions", passing each element to TXFilterOption.modelWithJson. That in turn passes each
 * entry of its "options" array to Option.modelWithJson, so data flows down three levels. Option
 * and the top-level model define value equality, so whole filter sets can be compared.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCStudentFilterModel extends TXDataModel {

    /**
     * A single selectable value inside a filter group, holding a numeric id, a value string and a
     * display name.
     */
    public static class Option extends TXDataModel{
        public long id;
        public String value;
        public String name;

        public Option() {
        }

        public static Option modelWithJson(JsonElement json) {
            Option model = new Option();
            if (TXCStudentFilterModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0L);
                model.value = JsonUtils.getString(jsonObject, "value", "");
                model.name = JsonUtils.getString(jsonObject, "name", "");
            }
            return model;
        }
        /**
         * Equal when id, value and name all match, with strings compared through
         * StringUtils.isEquals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Option.class != o.getClass()) return false;

            Option option = (Option) o;

            if (id != option.id) return false;
            if (!StringUtils.isEquals(value, option.value)) return false;
            return StringUtils.isEquals(name, option.name);

        }

        /**
         * The value and name hashes are summed, multiplied by 31 and mixed with id. Example: value
         * "a" (97), name null, id 0 gives hash 97*31 = 3007, then (0 >>> 31) ^ (3007 + 0) = 3007.
         */
        @Override
        public int hashCode() {
            int result = value != null ? value.hashCode() : 0;
            long hash = (result + (name != null ? name.hashCode() : 0)) * 31;
            return (int) ((id >>> 31) ^ (hash + id));
        }
    }

    /**
     * One filter group: id, type, label, name, system flag, prefix and its option list.
     */
    public static class TXFilterOption extends TXDataModel{
        public long id;
        public int type;
        public String label;
        public String name;
        public int systemFlag;
        public String prefix;
        public List<Option> options;

        public TXFilterOption() {
        }

        public static TXFilterOption modelWithJson(JsonElement json) {
            TXFilterOption model = new TXFilterOption();
            // Set before validation, so options is never null, even for rejected JSON.
            model.options = new ArrayList<>();

            if (TXCStudentFilterModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0L);
                model.type = JsonUtils.getInt(jsonObject, "type", 0);
                model.label = JsonUtils.getString(jsonObject, "label", "");
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.systemFlag = JsonUtils.getInt(jsonObject, "systemFlag", 0);
                model.prefix = JsonUtils.getString(jsonObject, "prefix", "");
                JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "options");
                if(jsonArray != null && jsonArray.size() > 0) {
                    for(int i = 0; i < jsonArray.size(); i++) {
                        Option option = Option.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                        model.options.add(option);
                    }
                }
            }
            return model;
        }
    }

    /**
     * Initialised at declaration, so both lists exist even when parsing adds nothing.
     */
    public List<TXFilterOption> systemOptions = new ArrayList<TXFilterOption>();
    public List<TXFilterOption> customOptions = new ArrayList<TXFilterOption>();

    public TXCStudentFilterModel() { }

    /**
     * Each array element becomes one group, in order; rejected JSON leaves both lists empty.
     */
    public static TXCStudentFilterModel modelWithJson(JsonElement json) {
        TXCStudentFilterModel model = new TXCStudentFilterModel();

        if (TXCStudentFilterModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "systemOptions");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject temp = JsonUtils.getJsonObjectAt(jsonArray, i);
                    model.systemOptions.add(TXFilterOption.modelWithJson(temp));
                }
            }
            // The local is reused for the second array; the system list is already complete at
            // this point.
            jsonArray = JsonUtils.getJsonArray(jsonObject, "customOptions");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject temp = JsonUtils.getJsonObjectAt(jsonArray, i);
                    model.customOptions.add(TXFilterOption.modelWithJson(temp));
                }
            }
        }
        return model;
    }

    /**
     * List equality compares elements pairwise in order, so the same groups in a different order
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXCStudentFilterModel.class != o.getClass()) return false;

        TXCStudentFilterModel that = (TXCStudentFilterModel) o;

        if (!systemOptions.equals(that.systemOptions)) return false;
        return customOptions.equals(that.customOptions);

    }

    /**
     * The two list hashes are summed, not mixed with a multiplier.
     */
    @Override
    public int hashCode() {
        int result = systemOptions != null ? systemOptions.hashCode() : 0;
        result = result + (customOptions != null ? customOptions.hashCode() : 0);
        return result;
    }
}
