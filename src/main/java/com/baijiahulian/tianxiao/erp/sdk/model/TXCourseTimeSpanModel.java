/*
 * Parses one time span of a day, an id with start and end time strings, and compares spans by
 * value over those three fields. getHmStartTime and getHmEndTime shorten the stored strings to
 * their first five characters.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 获取一天内的课程段数据
 */
public class TXCourseTimeSpanModel extends TXDataModel {
    public long id;
    public String startTime;
    public String endTime;

    public static TXCourseTimeSpanModel modelWithJson(JsonElement json) {
        TXCourseTimeSpanModel model = new TXCourseTimeSpanModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)) {
                model.id = JsonUtils.getLong(obj, "id", 0L);
                model.startTime = JsonUtils.getString(obj, "startTime", "");
                model.endTime = JsonUtils.getString(obj, "endTime", "");
            }
        }
        return model;
    }

    /**
     * Two spans are equal only when they are of exactly this class, have the same id, and
     * StringUtils.isEquals holds for both time strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCourseTimeSpanModel.class != o.getClass())
            return false;
        TXCourseTimeSpanModel timeSpanModel = (TXCourseTimeSpanModel) o;
        return (id == timeSpanModel.id &&
                StringUtils.isEquals(startTime, timeSpanModel.startTime) &&
                StringUtils.isEquals(endTime, timeSpanModel.endTime));
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in each
        // time string's hash, using 0 for null.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }

    /**
     * Keeps the first five characters, so "09:30:00" becomes "09:30". Null, empty, or strings of
     * five characters or fewer are returned unchanged.
     */
    public String getHmStartTime() {
        if (TextUtils.isEmpty(startTime) || startTime.length() <= 5) {
            return startTime;
        }
        return startTime.substring(0, 5);
    }

    /**
     * Uses the same trimming as getHmStartTime, applied to endTime.
     */
    public String getHmEndTime() {
        if (TextUtils.isEmpty(endTime) || endTime.length() <= 5) {
            return endTime;
        }
        return endTime.substring(0, 5);
    }
}
