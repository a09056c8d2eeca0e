/*
 * Parses the details of one sent bulk SMS: its content, send time, receiver count and receivers
 * text. The send time is wrapped in a DateFormatter built from the numeric sendTime value. equals
 * and hashCode cover all four fields.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 群发记录详情 <br/>
 */
public class TXMGroupSmsRecordDetailModel extends TXMDataModel {
    public String content;
    public DateFormatter sendTime;
    public int count;
    public String receivers;

    public static TXMGroupSmsRecordDetailModel modelWithJson(JsonElement response) {
        TXMGroupSmsRecordDetailModel model = new TXMGroupSmsRecordDetailModel();

        // When the JSON is invalid, every field stays null or 0, sendTime included, so callers
        // must handle a null DateFormatter.
        if (TXBaseDataModel.isValidJson(response)) {
            JsonObject json = response.getAsJsonObject();
            model.content = JsonUtils.getString(json, "content", "");
            // A DateFormatter is created even when the read falls back to 0. As a result, sendTime
            // is non-null on every valid response.
            model.sendTime = new DateFormatter(JsonUtils.getLong(json, "sendTime", 0L));
            model.count = JsonUtils.getInt(json, "count", 0);
            model.receivers = JsonUtils.getString(json, "receivers", "");
        }

        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMGroupSmsRecordDetailModel.class != o.getClass()) return false;

        TXMGroupSmsRecordDetailModel model = (TXMGroupSmsRecordDetailModel) o;

        if (count != model.count) return false;
        if (content != null ? !content.equals(model.content) : model.content != null)
            return false;
        // This relies on DateFormatter.equals, and hashCode relies on DateFormatter.hashCode. Both
        // must agree for this model's equality contract to hold.
        if (sendTime != null ? !sendTime.equals(model.sendTime) : model.sendTime != null)
            return false;
        return receivers != null ? receivers.equals(model.receivers) : model.receivers == null;

    }

    @Override
    public int hashCode() {
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (sendTime != null ? sendTime.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (receivers != null ? receivers.hashCode() : 0);
        return result;
    }
}
