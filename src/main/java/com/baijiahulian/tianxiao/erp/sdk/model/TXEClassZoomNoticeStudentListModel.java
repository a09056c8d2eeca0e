/*
 * Splits a class's students into those who will be notified and those who won't. Counts come from
 * noticeCount and notNoticeCount, and each group's entries come from noticeStudentList and
 * notNoticeStudentList via TXEClassZoomNoticeStudentModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 通知学员列表
 */
public class TXEClassZoomNoticeStudentListModel extends TXDataModel {
    public int                                              noticeEnableCount;
    public int                                              noticeDisableCount;
    /**
     * Both lists are created at declaration, so they are empty, not null, when data is invalid or
     * the arrays are missing.
     */
    public List<TXEClassZoomNoticeStudentModel>             noticeEnableList = new ArrayList<>();
    public List<TXEClassZoomNoticeStudentModel>             noticeDisableList = new ArrayList<>();

    public static TXEClassZoomNoticeStudentListModel modelWithJson(JsonElement data) {
        TXEClassZoomNoticeStudentListModel model = new TXEClassZoomNoticeStudentListModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            // The counts are taken from the server as given and are not derived from the list
            // sizes, so the two may differ.
            model.noticeEnableCount = JsonUtils.getInt(json, "noticeCount", 0);
            model.noticeDisableCount = JsonUtils.getInt(json, "notNoticeCount", 0);

            JsonArray jsonArray = JsonUtils.getJsonArray(json, "noticeStudentList");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement item : jsonArray) {
                    model.noticeEnableList.add(TXEClassZoomNoticeStudentModel.modelWithJson(item));
                }
            }

            // The same local is reused for the second array; each array fills only its own list.
            jsonArray = JsonUtils.getJsonArray(json, "notNoticeStudentList");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement item : jsonArray) {
                    model.noticeDisableList.add(TXEClassZoomNoticeStudentModel.modelWithJson(item));
                }
            }
        }
        return model;
    }
}
