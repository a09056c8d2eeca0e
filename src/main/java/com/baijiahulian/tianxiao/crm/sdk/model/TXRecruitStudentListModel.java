/*
 * Parses a page of student entries with a total count: the outer modelWithJson reads "total" and
 * walks the "list" array, passing each slot to Data.modelWithJson. Data holds per-student and
 * per-staff fields, with strings defaulting to empty and numbers to 0. Data does not extend
 * TXDataModel, so both levels call TXDataModel.isValidJson by its class name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXRecruitStudentListModel extends TXListDataModel {

    /**
     * total is read separately and is never compared with list.size().
     */
    public long total;
    public List<Data> list;

    public static TXRecruitStudentListModel modelWithJson(JsonElement jsonElement) {
        TXRecruitStudentListModel dataModel = new TXRecruitStudentListModel();
        // list is created before validation, so it is empty, never null, when the JSON is invalid
        // or has no "list" array.
        dataModel.list = new ArrayList<>();
        if (TXDataModel.isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            dataModel.total = JsonUtils.getLong(jsonObject, "total", 0L);
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Every slot yields an entry, even one rejected by validation, so the list
                    // length matches the array size.
                    Data model = Data.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                    dataModel.list.add(model);
                }
            }
        }
        return dataModel;
    }

    public static class Data {
        public long userId;
        public String name;
        public String avatarUrl;
        public String mobile;
        public String staffName;
        public String staffAvatarUrl;
        public int staffRole;
        public int userRole;
        public long staffId;

        public static Data modelWithJson(JsonElement jsonElement) {
            Data dataModel = new Data();
            if (TXDataModel.isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                dataModel.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
                dataModel.name = JsonUtils.getString(jsonObject, "name", "");
                dataModel.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                dataModel.mobile = JsonUtils.getString(jsonObject, "mobile", "");
                dataModel.staffName = JsonUtils.getString(jsonObject, "staffName", "");
                dataModel.staffAvatarUrl = JsonUtils.getString(jsonObject, "staffAvatarUrl", "");
                // userRole and staffRole are raw int codes, 0 when absent.
                dataModel.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
                dataModel.staffRole = JsonUtils.getInt(jsonObject, "staffRole", 0);
                dataModel.staffId = JsonUtils.getLong(jsonObject, "staffId", 0L);
            }
            return dataModel;
        }
    }

}
