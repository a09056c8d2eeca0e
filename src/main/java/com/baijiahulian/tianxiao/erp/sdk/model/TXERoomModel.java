/*
 * Describes one classroom of a campus, parsed from JSON by modelWithJson. The three timestamps are
 * wrapped in DateFormatter from long values, and the constructor seeds each one with 0L so it is
 * non-null even when parsing is skipped. choose, recycleStatus and delStatus are integer status
 * codes stored as received.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXERoomModel extends TXDataModel {

    public long id;
    public long campusId;
    public String roomName;
    public String roomNumber;
    public int roomSize;

    public DateFormatter createTime;
    public DateFormatter updateTime;
    public DateFormatter recycleTime;

    public int choose = 0;          // 是否被选择
    public int recycleStatus = 0;   // 回收状态
    public int delStatus = 0;       // 删除状态

    public TXERoomModel() {
        createTime = new DateFormatter(0L);
        updateTime = new DateFormatter(0L);
        recycleTime = new DateFormatter(0L);
    }

    public static TXERoomModel modelWithJson(JsonElement json) {
        TXERoomModel model = new TXERoomModel();
        // A single validity check guards the whole block; when it fails, every field keeps its
        // constructor or zero value, and roomName and roomNumber stay null.
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.campusId = JsonUtils.getLong(jsonObject, "campusId", 0L);
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");
            model.roomNumber = JsonUtils.getString(jsonObject, "roomNumber", "");
            model.roomSize = JsonUtils.getInt(jsonObject, "roomSize", 0);

            // A missing time becomes DateFormatter(0L), the same value the constructor uses, so
            // callers cannot tell an absent time from a zero one.
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0L));
            model.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0L));
            model.recycleTime = new DateFormatter(JsonUtils.getLong(jsonObject, "recycleTime", 0L));

            model.choose = JsonUtils.getInt(jsonObject, "choose", 0);
            model.recycleStatus = JsonUtils.getInt(jsonObject, "recycleStatus", 0);
            model.delStatus = JsonUtils.getInt(jsonObject, "delStatus", 0);
        }
        return model;
    }
}
