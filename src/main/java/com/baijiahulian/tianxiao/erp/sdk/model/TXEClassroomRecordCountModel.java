/*
 * Reads two classroom record counters for the recycle bin, the class review count and the total
 * deleted count, from same-named JSON keys.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 机构课堂 回收站 课堂记录相关统计
 */
public class TXEClassroomRecordCountModel extends TXDataModel {
    public int classRecordCount;      // 班级点评 数量
    public int allDeletedCount;

    public static TXEClassroomRecordCountModel modelWithJson(JsonElement data) {
        TXEClassroomRecordCountModel model = new TXEClassroomRecordCountModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            // Both counts stay 0 when data or the converted object is invalid, or when a key is
            // missing.
            if (TXDataModel.isValidJson(json)) {
                model.allDeletedCount = JsonUtils.getInt(json, "allDeletedCount", 0);
                model.classRecordCount = JsonUtils.getInt(json, "classRecordCount", 0);
            }
        }
        return model;
    }
}
