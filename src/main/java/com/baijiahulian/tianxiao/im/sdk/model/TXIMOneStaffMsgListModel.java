/*
 * Holds the parsed results of two lists: message items with sender, content, type and time, and,
 * in the nested TXWorkmateListDataModel, workmates that can be checked. Each level's modelWithJson
 * walks a "list" array and hands every element to the matching item parser, so an item with
 * missing keys becomes a default-filled entry and is not dropped. Both list fields are created
 * before parsing and are non-null after modelWithJson returns. CACHE_KEY gives a fixed name under
 * which these results are cached.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMGroupDataModel;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXIMOneStaffMsgListModel extends TXListDataModel {

    /**
     * Evaluates to "TXIMOneStaffMsgListModel", so renaming the class changes the key and values
     * stored under the old name are no longer found.
     */
    public static final String CACHE_KEY = TXIMOneStaffMsgListModel.class.getSimpleName();

    public static class TXWorkmateListDataModel extends TXListDataModel {
        public ArrayList<Data> list;

        public static TXWorkmateListDataModel modelWithJson(JsonElement jsonElement) {
            TXWorkmateListDataModel model = new TXWorkmateListDataModel();
            // Created before the validity check, so invalid input, a missing array or an empty
            // array still yields an empty, non-null list.
            model.list = new ArrayList<>();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
                if (null != array && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        // Items are added in array order, one for each element, whatever the
                        // element holds.
                        Data item = Data.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                        model.list.add(item);
                    }
                }
            }
            return model;
        }

        public static class Data extends TXIMGroupDataModel {
            public long cascadeId;
            public String name;
            public String avatarUrl;
            public String initial;
            public String userTypeStr;
            public boolean isCheck;

            /**
             * Returns the initial as read from JSON: empty when the key is absent and null when
             * the input was invalid.
             */
            @Override
            public String getInitial() {
                return initial;
            }

            public static Data modelWithJson(JsonElement jsonElement) {
                Data data = new Data();
                // Checks validity through TXBaseDataModel directly; when the check fails every
                // field keeps its Java default, so the strings are null and isCheck is false.
                if (TXBaseDataModel.isValidJson(jsonElement)) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    data.cascadeId = JsonUtils.getLong(jsonObject, "cascadeId", 0);
                    data.name = JsonUtils.getString(jsonObject, "name", "");
                    data.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                    data.initial = JsonUtils.getString(jsonObject, "initial", "");
                    data.userTypeStr = JsonUtils.getString(jsonObject, "userTypeStr", "");
                    data.isCheck = JsonUtils.getBoolean(jsonObject, "isCheck", false);
                }
                return data;
            }
        }
    }

    public static class DataItem extends TXDataModel {
        public long userId;
        public String name;
        public String avatarUrl;
        public String content;
        public DateFormatter createTime;
        public String userTypeString;
        public String typeString;
        public int msgType;
        public int cardType;
        public int type;
        public int userType;
        public int userRole;
        public boolean hasMore;

        /**
         * modelWithJson never sets these selfDefine fields, so after parsing they hold 0 or null.
         */
        public int selfDefinetype;
        public String selfDefinestuffName;
        public String selfDefineStuffAvatar;
        public long selfDefineStuffId;
        public int selfDefineStuffType;
        public int selfDefineStuffRole;

        public static DataItem modelWithJson(JsonElement jsonElement) {
            DataItem item = new DataItem();
            // Set before the validity check, so createTime is never null even for invalid input; a
            // missing "createTime" key also gives a time of 0.
            item.createTime = new DateFormatter(0L);
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                item.userId = JsonUtils.getLong(jsonObject, "userId", 0);
                item.name = JsonUtils.getString(jsonObject, "name", "");
                item.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                item.content = JsonUtils.getString(jsonObject, "content", "");

                item.userTypeString = JsonUtils.getString(jsonObject, "userTypeString", "");
                item.typeString = JsonUtils.getString(jsonObject, "typeString", "");
                item.msgType = JsonUtils.getInt(jsonObject, "msgType", 0);
                item.cardType = JsonUtils.getInt(jsonObject, "cardType", 0);
                item.type = JsonUtils.getInt(jsonObject, "type", 0);
                item.userType = JsonUtils.getInt(jsonObject, "userType", 0);
                item.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
                item.hasMore = JsonUtils.getBoolean(jsonObject, "hasMore", false);
                long l = JsonUtils.getLong(jsonObject, "createTime", 0);
                item.createTime = new DateFormatter(l);
            }
            return item;
        }
    }

    public List<DataItem> list;

    public static TXIMOneStaffMsgListModel modelWithJson(JsonElement jsonElement) {
        TXIMOneStaffMsgListModel model = new TXIMOneStaffMsgListModel();
        // As with the workmate list, this list is always non-null, and it is empty for invalid
        // input or for a missing or empty array.
        model.list = new ArrayList<>();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            if (null != array && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    // Each element is parsed on its own, so an item with missing keys gets
                    // defaults without affecting the others.
                    DataItem item = DataItem.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                    model.list.add(item);
                }
            }
        }
        return model;
    }
}
