/*
 * Parses one staff member's message list. modelWithJson reads the list array and turns each
 * element into a DataItem through DataItem.modelWithJson, in JSON order. Each item holds sender
 * details, message content, several integer kind codes, a hasMore flag and a createTime wrapped in
 * DateFormatter.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCOneStaffMsgListModel extends TXListDataModel {

    /**
     * The simple class name is used as the key, so renaming the class changes it.
     */
    public final static String CACHE_KEY = TXCOneStaffMsgListModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXCOneStaffMsgListModel modelWithJson(JsonElement json) {
        TXCOneStaffMsgListModel model = new TXCOneStaffMsgListModel();
        // The list is created up front, so callers get an empty list rather than null when the
        // JSON is rejected or lacks a list array.
        model.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray ja = JsonUtils.getJsonArray(jsonObject, "list");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    DataItem item = DataItem.modelWithJson(json1);
                    model.list.add(item);
                }
            }
        }
        return model;
    }

    /**
     * One message entry. modelWithJson does not fill the selfDefine fields, so they stay at 0 or
     * null after parsing.
     */
    public static class DataItem extends TXDataModel {
        public long userId;
        public String name;
        public String avatarUrl;
        public String userTypeString;
        public String typeString;
        public String content;
        public int msgType;
        public int cardType;
        public int type;
        public int userType;
        public int userRole;
        public boolean hasMore;
        public DateFormatter createTime;
        public int selfDefinetype;
        public String selfDefinestuffName;
        public int selfDefineStuffRole;
        public int selfDefineStuffType;
        public String selfDefineStuffAvatar;
        public long selfDefineStuffId;

        public static DataItem modelWithJson(JsonElement json) {
            DataItem item = new DataItem();
            // A placeholder time of 0 is set first, so createTime is never null, even for rejected
            // input.
            item.createTime = new DateFormatter(0);
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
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
                // hasMore is the only boolean read, and it is given false as its default.
                item.hasMore = JsonUtils.getBoolean(jsonObject, "hasMore", false);
                // createTime arrives as a long with 0 as its default. It is wrapped in a new
                // DateFormatter that replaces the placeholder set above.
                item.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            }
            return item;
        }
    }
}
