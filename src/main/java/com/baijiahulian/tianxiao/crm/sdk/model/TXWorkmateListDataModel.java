/*
 * Builds workmate list models from JSON. The static modelWithJson reads the "list" array and
 * converts each element through Data.modelWithJson, which fills the per-person fields and uses
 * defaults for missing keys. The result is never null: invalid or empty input yields a model with
 * an empty list.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXWorkmateListDataModel extends TXListDataModel {

    public ArrayList<TXWorkmateListDataModel.Data> list;

    public TXWorkmateListDataModel() {
    }

    /**
     * The list is created before validation, so callers get an empty list rather than null when
     * json is invalid or "list" is absent or empty. Elements keep array order.
     */
    public static TXWorkmateListDataModel modelWithJson(JsonElement json) {
        TXWorkmateListDataModel model = new TXWorkmateListDataModel();
        model.list = new ArrayList<>();
        if ( TXDataModel.isValidJson(json) ) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if ( jsonArray != null && jsonArray.size() > 0 )
                for ( int i = 0; i < jsonArray.size(); i++ ) {
                    // Data.modelWithJson always returns an object, defaulted when the element is
                    // invalid, so exactly one Data is added per array index.
                    TXWorkmateListDataModel.Data data = TXWorkmateListDataModel.Data.modelWithJson(JsonUtils.getElement(jsonArray, i));
                    model.list.add(data);
                }
        }
        return model;
    }

    public static class Data extends TXGroupDataModel {
        public long cascadeId;
        public String name;
        public String avatarUrl;
        public String initial;
        public String userTypeStr;
        public boolean isCheck;

        public Data() {
        }

        /**
         * For a valid object, missing keys fall back to 0L, "" and false, so the strings are never
         * null. For invalid input every field keeps its Java default, which leaves the strings
         * null.
         */
        public static TXWorkmateListDataModel.Data modelWithJson(JsonElement json) {
            TXWorkmateListDataModel.Data model = new TXWorkmateListDataModel.Data();
            if ( TXBaseDataModel.isValidJson(json) ) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.cascadeId = JsonUtils.getLong(jsonObject, "cascadeId", 0L);
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                model.initial = JsonUtils.getString(jsonObject, "initial", "");
                model.userTypeStr = JsonUtils.getString(jsonObject, "userTypeStr", "");
                model.isCheck = JsonUtils.getBoolean(jsonObject, "isCheck", false);
            }
            return model;
        }

        /**
         * Supplies the grouping letter to TXGroupDataModel from the parsed "initial" value.
         */
        @Override
        public String getInitial() {
            return initial;
        }
    }
    
}
