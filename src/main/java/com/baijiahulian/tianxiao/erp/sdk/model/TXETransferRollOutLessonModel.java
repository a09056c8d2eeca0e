/*
 * Builds one lesson row for a roll-out list from JSON. modelWithJson tags the row TYPE_LESSON and
 * presets both times and the lesson type before reading any fields, so every returned row has
 * non-null dates and a lesson type. isRollOut is never read from JSON and stays false until the
 * caller changes it.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXETransferRollOutLessonModel extends TXETransferRollOutBaseModel {
    public boolean isRollOut = false;

    public String lessonName;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public int amount;

    public long lessonId;
    public int duration;
    public TXErpModelConst.LessonType lessonType;

    public int index;
    public int adjustFlag;
    public int unTransferFlag;
    public String unTransferTip;

    public static TXETransferRollOutLessonModel modelWithJson(JsonElement jsonElement) {
        TXETransferRollOutLessonModel model = new TXETransferRollOutLessonModel();
        // Set first so the row is typed as a lesson even when the JSON is rejected.
        model.cellType = TYPE_LESSON;
        model.startTime = new DateFormatter(0L);
        model.endTime = new DateFormatter(0L);
        model.lessonType = TXErpModelConst.LessonType.NULL;

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.lessonName = JsonUtils.getString(obj, "lessonName", "");
            // Times arrive as longs and are wrapped in DateFormatter. A missing key gives
            // DateFormatter(0), the same as the preset.
            model.startTime = new DateFormatter(JsonUtils.getLong(obj, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(obj, "endTime", 0));
            model.amount = JsonUtils.getInt(obj, "amount", 0);
            model.lessonId = JsonUtils.getLong(obj, "lessonId", 0);
            model.duration = JsonUtils.getInt(obj, "duration", 0);
            // A missing lessonType key passes -1 to LessonType.valueOf.
            model.lessonType = TXErpModelConst.LessonType.valueOf(JsonUtils.getInt(obj, "lessonType", -1));

            model.index = JsonUtils.getInt(obj, "index", 0);
            model.adjustFlag = JsonUtils.getInt(obj, "adjustFlag", 0);
            // When their keys are absent, unTransferFlag defaults to 0 and unTransferTip to an
            // empty string.
            model.unTransferFlag = JsonUtils.getInt(obj, "unTransferFlag", 0);
            model.unTransferTip = JsonUtils.getString(obj, "unTransferTip", "");
        }
        return model;
    }
}
