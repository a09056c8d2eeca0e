/*
 * Parses a campus from JSON and compares campuses by id alone.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * notice campus 的解析所需要的字段
 */

public class TXIMNoticeCampus extends TXDataModel {
    // TXIMNoticeCampus需要保存的字段
    public Long id;
    public String name;
    public String logo;

    @NonNull
    public static TXIMNoticeCampus modelWithJson(JsonElement json) {
        // Returns an instance whether or not the JSON is valid. Invalid input leaves every field
        // null, and missing keys fall back to 0 for id and an empty string for name and logo.
        TXIMNoticeCampus rp = new TXIMNoticeCampus();
        // 基础信息
        if (isValidJson(json)) {
            JsonObject jo = json.getAsJsonObject();
            rp.id = JsonUtils.getLong(jo, "id", 0L);
            rp.logo = JsonUtils.getString(jo, "logo", "");
            rp.name = JsonUtils.getString(jo, "name", "");
        }
        return rp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || TXIMNoticeCampus.class != o.getClass())
            return false;

        TXIMNoticeCampus message = (TXIMNoticeCampus) o;

        // Equality and hashCode rest only on id, which must be non-null before either is called.
        return id.equals(message.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "TXIMNoticeCampus{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
