/*
 * Builds a list of consult-source filter entries from a JSON object that holds a "list" array.
 * modelWithJson parses each array element through Data.modelWithJson and appends the result in
 * array order. Each Data exposes its label, id and systemId through the TXFilterDataModel getters,
 * so it can be used as a drop-down filter item.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCConsultSourceListDataModel extends TXCDataModel {

    public ArrayList<Data> list;

    public static TXCConsultSourceListDataModel modelWithJson(JsonElement json) {
        TXCConsultSourceListDataModel dataModel = new TXCConsultSourceListDataModel();
        // The list is created before any check, so callers get an empty list, never null, when the
        // input is rejected or "list" is missing or empty.
        dataModel.list = new ArrayList<>();
        if (!isValidJson(json))
            return dataModel;

        JsonObject jsonObject = json.getAsJsonObject();
        JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
        if (array == null || array.size() <= 0)
            return dataModel;

        for (int i = 0; i < array.size(); i++) {
            // Each array slot adds exactly one Data. An element that isValidJson rejects still
            // adds a default-valued Data instead of being skipped.
            Data data = Data.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
            dataModel.list.add(data);
        }

        return dataModel;
    }

    public static class Data extends TXFilterDataModel {

        public long id;
        public String label;
        public int isPaused;
        public int systemId;
        public int sort;

        public static Data modelWithJson(JsonElement json) {
            Data data = new Data();

            if (!TXCDataModel.isValidJson(json)) {
                return data;
            }

            JsonObject jsonObject = json.getAsJsonObject();

            // Passes -1 as the default id and -1 as the default systemId, unlike isPaused and
            // sort, which default to 0.
            data.id = JsonUtils.getLong(jsonObject,"id", -1);
            data.label = JsonUtils.getString(jsonObject,"label", "");
            data.isPaused = JsonUtils.getInt(jsonObject,"isPaused", 0);
            data.systemId = JsonUtils.getInt(jsonObject,"systemId", -1);
            data.sort = JsonUtils.getInt(jsonObject,"sort", 0);

            return data;
        }

        @Override
        public String getTitle() {
            return label;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getType() {
            // The filter type comes from systemId rather than from a fixed constant.
            return systemId;
        }
    }

}
