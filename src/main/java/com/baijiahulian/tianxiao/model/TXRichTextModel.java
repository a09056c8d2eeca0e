/*
 * Base rich-text item parsed from JSON, with helpers that show its byte size in megabytes and its
 * duration as minutes and seconds.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXRichTextModel extends TXDataModel {

    public int type;
    public String value;
    public int width;
    public int height;
    public int seconds;
    public int mills;
    public String cover;
    public long size;
    public long storageId;
    public String description;

    /**
     * Missing keys fall back to defaults, and type defaults to 1. When seconds is 0 but mills is
     * positive, seconds is derived by integer division, e.g. 2500 ms gives 2.
     */
    public static TXRichTextModel modelWithJson(JsonElement json) {
        TXRichTextModel model = new TXRichTextModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.type = JsonUtils.getInt(data, "type", 1);
            model.value = JsonUtils.getString(data, "value", "");
            model.width = JsonUtils.getInt(data, "width", 0);
            model.height = JsonUtils.getInt(data, "height", 0);
            model.seconds = JsonUtils.getInt(data, "seconds", 0);
            model.mills = JsonUtils.getInt(data, "mills", 0);
            model.cover = JsonUtils.getString(data, "cover", "");
            model.size = JsonUtils.getInt(data, "size", 0);
            model.storageId = JsonUtils.getLong(data, "storageId", 0);
            model.description = JsonUtils.getString(data, "description", "");
            if (model.seconds == 0 && model.mills > 0) {
                model.seconds = model.mills / 1000;
            }
        }
        return model;
    }

    public String getFileSizeStr() {
        // Divides by 1048576, the bytes in a megabyte, as a double, e.g. 3145728 gives 3.0. The
        // result goes to MoneyFormatter with one decimal place before "M" is appended.
        return MoneyFormatter.formatDecimal(this.size / 1048576., 1) + "M";
    }

    /**
     * Fills seconds from mills on first use and keeps that value, then prints two-digit minutes
     * and seconds, e.g. 125 seconds gives "02:05".
     */
    public String getDurationStr() {
        if (seconds == 0 && mills > 0) {
            seconds = mills / 1000;
        }
        return String.format(Locale.getDefault(), "%1$02d:%2$02d", seconds / 60, seconds % 60);
    }
}
