/*
 * Parses the staff consult overview: a "list" array of per-staff Consult entries, each with staff
 * details, a hasMore flag and that staff's own item array. The activity flattens these nested
 * lists into rows, copying the Consult fields onto every item.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXIMStaffMsgListModel extends TXListDataModel {
    /**
     * Key derived from the simple class name, giving this model a distinct cache slot.
     */
    public static final String CACKE_KEY = TXIMStaffMsgListModel.class.getSimpleName();

    public List<Consult> list;

    public static TXIMStaffMsgListModel modelWithJson(JsonElement json) {
        TXIMStaffMsgListModel model = new TXIMStaffMsgListModel();
        // Always non-null, and empty on invalid JSON or a missing or empty array, so iterating
        // over it needs no null check.
        model.list = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonArray jsonArray = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement jsonElement = JsonUtils.getJsonObjectAt(jsonArray, i);
                    Consult consult = Consult.modelWithJson(jsonElement);
                    model.list.add(consult);
                }
            }
        }
        return model;
    }

    /**
     * One staff member's block; hasMore is copied onto each of its items for the list screen.
     */
    public static class Consult extends TXDataModel {
        public long userId;
        public String name;
        public String avatarUrl;
        public String userTypeString;
        public int userType;
        public int userRole;
        public boolean hasMore;
        public List<TXIMOneStaffMsgListModel.DataItem> list;

        public static Consult modelWithJson(JsonElement json) {
            Consult consult = new Consult();
            // Created before parsing, so list is non-null even for invalid JSON. The activity's
            // inner loop depends on this.
            consult.list = new ArrayList<>();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                // Missing numeric keys default to 0 and strings to "", so a malformed entry still
                // yields a usable Consult with userId 0.
                consult.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
                consult.name = JsonUtils.getString(jsonObject, "name", "");
                consult.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                consult.userTypeString = JsonUtils.getString(jsonObject, "userTypeString", "");
                consult.userType = JsonUtils.getInt(jsonObject, "userType", 0);
                consult.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
                consult.hasMore = JsonUtils.getBoolean(jsonObject, "hasMore", false);

                JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement jsonElement = JsonUtils.getJsonObjectAt(jsonArray, i);
                        TXIMOneStaffMsgListModel.DataItem dataItem = TXIMOneStaffMsgListModel.DataItem.modelWithJson(jsonElement);
                        consult.list.add(dataItem);
                    }
                }
            }
            return consult;
        }
    }
}
