/*
 * Parses a notice message from JSON and derives a search string, a business type and a key from
 * its data object. The data object is also kept as a JSON string, so it can be stored and parsed
 * again later. Sender and campus ids are not read here; TXIMNoticeTuple.getMessage fills them in.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 通知message需要解析的字段
 */

public class TXIMNoticeMessage extends TXDataModel {

    // 从json数据里解析出来的字段
    public Long id;     // 消息id
    public DateFormatter time;  // 消息时间
    public Integer readFlag = 0;   // 是否已读
    public Integer templateId;  // 模板id
    public String dataJson; // 消息主体内容
    public String searchText; // 为了便于搜索filter出来的key-value
    public Integer bizType;
    public String  bizKey;
    // 不存在的字段
    public Long senderId;
    public Integer senderType;
    public Long campusId;

    /**
     * Joins text, remark and each keyword value with single spaces and trims the ends. For
     * example, text "Fee due", remark "Today" and one keyword value "300" give "Fee due Today
     * 300". A null data returns null.
     */
    private String buildSearchText(TXIMNoticeData data) {
        if (data == null) return null;
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(data.text);
        stringBuilder.append(" ");
        stringBuilder.append(data.remark);
        stringBuilder.append(" ");
        if (data.keywords != null && !data.keywords.isEmpty()) {
            for (TXIMNoticeData.Keyword keyword : data.keywords) {
                stringBuilder.append(keyword.value);
                stringBuilder.append(" ");
            }
        }

        return stringBuilder.toString().trim();
    }

    @NonNull
    public static TXIMNoticeMessage modelWithJson(JsonElement json) {
        TXIMNoticeMessage rp = new TXIMNoticeMessage();
        // 基础信息
        if (isValidJson(json)) {
            JsonObject jo = json.getAsJsonObject();

            // Missing keys default to 0, so an absent time becomes a DateFormatter built from 0.
            rp.id          = JsonUtils.getLong(jo, "id", 0L);
            rp.time        = new DateFormatter(JsonUtils.getLong(jo, "time", 0L));
            rp.readFlag    = JsonUtils.getInt(jo, "readFlag", 0);
            rp.templateId  = JsonUtils.getInt(jo, "templateId", 0);

            JsonObject dataJson = JsonUtils.getJsonObject(jo, "data");
            // An absent data object is stored as an empty string, and parseDataJson is still
            // called, with null.
            rp.dataJson = dataJson == null ? "" : dataJson.toString();
            rp.parseDataJson(dataJson);
        }

        return rp;
    }

    private void parseDataJson(JsonObject json) {
        TXIMNoticeData noticeData = TXIMNoticeData.modelWithJson(json);
        if (noticeData == null) return;
        // build search text
        searchText = buildSearchText(noticeData);
        // bizType is a primitive int in TXIMNoticeData, so it boxes to a non-null Integer here.
        bizType = noticeData.bizType;
        bizKey = noticeData.bizKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || TXIMNoticeMessage.class != o.getClass())
            return false;

        TXIMNoticeMessage message = (TXIMNoticeMessage) o;

        // Messages are equal when their ids match; id must be non-null before equals or hashCode
        // is called.
        return id.equals(message.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "TXIMNoticeMessage{" +
                "id=" + id +
                ", senderId=" + senderId +
                ", senderType=" + senderType +
                ", campusId=" + campusId +
                ", time=" + time +
                ", readFlag=" + readFlag +
                ", templateId=" + templateId +
                ", dataJson='" + dataJson + '\'' +
                ", searchText='" + searchText + '\'' +
                '}';
    }
}
