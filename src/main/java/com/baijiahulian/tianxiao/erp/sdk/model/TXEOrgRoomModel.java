/*
 * A classroom entry parsed from JSON that also serves as an item in a drop-down filter menu.
 * modelWithJson sets the timestamps to DateFormatter(0) and status to ClassroomStatus.NULL before
 * validation. For a valid object, it then reads ids, name, size, flags and scheduling counters
 * with explicit fallbacks. The TXFilterDataModel overrides expose roomName as both tab title and
 * item title, roomId as the item id, and a fixed type of 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEOrgRoomModel extends TXFilterDataModel {
    public int arrangedCount;
    public DateFormatter createTime;
    public boolean delStatus;
    public String initial;
    public int classRecord;
    public int roomSize;
    public int isDefault;
    public long id;
    /**
     * isGroupTitle, tmpIndexId and isFirst are not read by modelWithJson and keep their Java
     * defaults after parsing.
     */
    public boolean isGroupTitle;
    public int arrangedMinutes;
    /**
     * Filled from the "recycleStatus" key, not a "status" key, with -1 as the missing-key
     * fallback.
     */
    public TXErpModelConst.ClassroomStatus status;
    public boolean chosen;
    public long roomId;
    public long branchId;
    public DateFormatter updateTime;
    public long tmpIndexId;
    public String roomNumber;
    public String roomName;
    public boolean isFirst;

    public static TXEOrgRoomModel modelWithJson(JsonElement jsonElement) {
        TXEOrgRoomModel tXEOrgRoomModel = new TXEOrgRoomModel();
        tXEOrgRoomModel.createTime = new DateFormatter(0L);
        tXEOrgRoomModel.updateTime = new DateFormatter(0L);
        tXEOrgRoomModel.status = TXErpModelConst.ClassroomStatus.NULL;
        // Validity is checked through TXBaseDataModel.isValidJson here, while the other models in
        // this package call it through TXDataModel.
        if (!TXBaseDataModel.isValidJson(jsonElement)) {
            return tXEOrgRoomModel;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(asJsonObject)) {
            tXEOrgRoomModel.roomId = JsonUtils.getLong(asJsonObject, "roomId", 0L);
            // roomId and id are read from separate keys and may differ; getId returns roomId, not
            // id.
            tXEOrgRoomModel.id = JsonUtils.getLong(asJsonObject, "id", 0L);
            tXEOrgRoomModel.branchId = JsonUtils.getLong(asJsonObject, "branchId", 0L);
            tXEOrgRoomModel.roomNumber = JsonUtils.getString(asJsonObject, "roomNumber", "");
            tXEOrgRoomModel.roomName = JsonUtils.getString(asJsonObject, "roomName", "");
            tXEOrgRoomModel.roomSize = JsonUtils.getInt(asJsonObject, "roomSize", 0);
            tXEOrgRoomModel.isDefault = JsonUtils.getInt(asJsonObject, "isDefault", 0);
            tXEOrgRoomModel.createTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "createTime", 0L));
            tXEOrgRoomModel.updateTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "updateTime", 0L));
            tXEOrgRoomModel.delStatus = JsonUtils.getBoolean(asJsonObject, "delStatus", false);
            tXEOrgRoomModel.initial = JsonUtils.getString(asJsonObject, "initial", "");
            tXEOrgRoomModel.chosen = JsonUtils.getBoolean(asJsonObject, "chosen", false);
            tXEOrgRoomModel.arrangedMinutes = JsonUtils.getInt(asJsonObject, "arrangedMinutes", 0);
            tXEOrgRoomModel.arrangedCount = JsonUtils.getInt(asJsonObject, "arrangedCount", 0);
            tXEOrgRoomModel.classRecord = JsonUtils.getInt(asJsonObject, "classRecord", 0);
            tXEOrgRoomModel.status = TXErpModelConst.ClassroomStatus.valueOf(JsonUtils.getInt(asJsonObject, "recycleStatus", -1));
        }
        return tXEOrgRoomModel;
    }

    @Override // com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel
    public String getTabTitle() {
        // Returns roomName as parsed. It is an empty string when the key is absent, and null if
        // isValidJson rejected the input, since the parser then never sets it.
        return this.roomName;
    }

    @Override // com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel
    public String getTitle() {
        return this.roomName;
    }

    @Override // com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel
    public int getType() {
        // Returns the constant 0 for every room, whatever its fields hold.
        return 0;
    }

    @Override // com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel
    public long getId() {
        return this.roomId;
    }
}
