/*
 * Holds a lesson time slot: an id plus start and end time strings parsed from JSON. Identity rests
 * on the id alone, so two slots with the same id are equal and hash alike whatever their times.
 * Helpers cut the times to their first five characters.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXELessonTimeModel extends TXDataModel {
    public long id;
    public String startTime;
    public String endTime;

    public static TXELessonTimeModel modelWithJson(JsonElement jsonElement) {
        TXELessonTimeModel appModel = new TXELessonTimeModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            appModel.id = JsonUtils.getLong(jsonObject, "id", 0L);
            appModel.startTime = JsonUtils.getString(jsonObject, "startTime", "");
            appModel.endTime = JsonUtils.getString(jsonObject, "endTime", "");
        }
        return appModel;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same value
        // Long.hashCode gives, which keeps it consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this class.
        if (obj == null || TXELessonTimeModel.class != obj.getClass()) {
            return false;
        }

        TXELessonTimeModel model = (TXELessonTimeModel) obj;
        return id == model.id;
    }

    public String getHmStartTime() {
        // Keeps the first five characters, so 08:30:00 becomes 08:30. Null, empty and strings of
        // five or fewer characters are returned unchanged.
        if (TextUtils.isEmpty(startTime) || startTime.length() <= 5) {
            return startTime;
        }
        return startTime.substring(0, 5);
    }

    public String getHmEndTime() {
        if (TextUtils.isEmpty(endTime) || endTime.length() <= 5) {
            return endTime;
        }
        return endTime.substring(0, 5);
    }
}
