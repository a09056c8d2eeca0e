/*
 * Parses a list of course groups from the list array of a JSON object, each with an id, a name and
 * a course count. Each Data item is equal to and hashes like any other with the same groupId, and
 * exposes that id and name through the getType, getTitle and getId overrides of TXFilterDataModel.
 * The list starts empty and is only appended to, so invalid input or an absent array yields an
 * empty list.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEOrgCategoryCourseNumListModel extends TXListDataModel {

    public static final String CACHE_KEY = "txe_org_category_course_num_list";

    public List<Data> list = new ArrayList<>();

    public static TXEOrgCategoryCourseNumListModel modelWithJson(JsonElement json) {
        TXEOrgCategoryCourseNumListModel model = new TXEOrgCategoryCourseNumListModel();
        if (!TXDataModel.isValidJson(json)) return model;
        JsonArray array = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
        if (array != null && array.size() > 0) {
            for (JsonElement element : array) {
                model.list.add(Data.modelWithJson(element));
            }
        }
        return model;
    }

    public static class Data extends TXFilterDataModel {

        public long groupId;

        public String groupName;

        public int courseNum;

        public static Data modelWithJson(JsonElement json) {
            Data data = new Data();
            if (!TXBaseDataModel.isValidJson(json)) return data;
            JsonObject jsonObject = json.getAsJsonObject();
            data.groupId = JsonUtils.getLong(jsonObject, "groupId", 0L);
            data.groupName = JsonUtils.getString(jsonObject, "groupName", "");
            data.courseNum = JsonUtils.getInt(jsonObject, "courseNum", 0);
            return data;
        }

        @Override
        public int hashCode() {
            // XORs the high and low halves of groupId, matching Long.hashCode and the equals
            // check, which uses only the id.
            return (int) (groupId ^ (groupId >>> 32));
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // An exact class match is required, so subclasses never compare equal.
            if (obj == null || Data.class != obj.getClass()) {
                return false;
            }

            Data data = (Data) obj;
            return groupId == data.groupId;
        }

        @Override
        public int getType() {
            // The cast keeps only the low 32 bits of groupId, so an id outside the int range gives
            // a type value that differs from what getId returns.
            return (int) groupId;
        }

        @Override
        public String getTitle() {
            return groupName;
        }

        @Override
        public long getId() {
            return groupId;
        }
    }
}
