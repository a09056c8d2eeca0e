package com.baijiahulian.tianxiao.model;

import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * A stored file parsed from JSON, holding its url, size, dimensions, duration, cover url and type,
 * and identified by its id and url.
 */
public class TXStorageModel extends TXDataModel {

    public long id;
    public String url;
    public int width;
    public int height;
    public int mills;
    public int seconds;
    public long size;
    public String coverUrl;
    public int type;


    public static TXStorageModel modelWithJson(JsonElement json) {
        TXStorageModel model = new TXStorageModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.id = JsonUtils.getLong(data, "id", 0);
            model.url = JsonUtils.getString(data, "url", "");
            model.mills = JsonUtils.getInt(data, "mills", 0);
            model.seconds = JsonUtils.getInt(data, "seconds", 0);
            model.size = JsonUtils.getLong(data, "size", 0);
            // type defaults to -1 when absent, while the other numeric fields default to 0.
            model.type = JsonUtils.getInt(data, "type", -1);
            model.width = JsonUtils.getInt(data, "width", 0);
            model.height = JsonUtils.getInt(data, "height", 0);
            model.coverUrl = JsonUtils.getString(data, "coverUrl", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXStorageModel.class != o.getClass())
            return false;

        TXStorageModel that = (TXStorageModel) o;

        // Only id and url take part in equality; StringUtils.isEquals decides whether the urls
        // match.
        return id == that.id && StringUtils.isEquals(url, that.url);

    }

    @Override
    public int hashCode() {
        // An empty or null url contributes 0, and the id, XORed with itself shifted right by 31
        // and cast to int, is added on top.
        int result = TextUtils.isEmpty(url) ? 0 : url.hashCode();
        result = result + (int) (id ^ (id >>> 31));
        return result;
    }
}
