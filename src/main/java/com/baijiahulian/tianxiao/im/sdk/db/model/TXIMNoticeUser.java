/*
 * Parses a notice sender from JSON; a sender's identity is the pair of type and userId.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * notice sender 的解析所需要的字段
 */

public class TXIMNoticeUser extends TXDataModel {
    // TXIMNoticeUser需要保存的字段
    public Long id;
    public Long userId;
    public Integer type; // noticeSender type
    public String name;
    public String avatar;

    @NonNull
    public static TXIMNoticeUser modelWithJson(JsonElement json) {
        // Returns an instance whether or not the JSON is valid; invalid input leaves every field
        // null.
        TXIMNoticeUser rp = new TXIMNoticeUser();
        // 基础信息
        if (isValidJson(json)) {
            JsonObject jo = json.getAsJsonObject();
            // The JSON id becomes userId; parsing leaves id null, and TXIMNoticeTuple.getSender
            // sets it from senderLocalId.
            rp.userId = JsonUtils.getLong(jo, "id", 0L);
            rp.type = JsonUtils.getInt(jo, "type", 0);
            rp.name = JsonUtils.getString(jo, "name", "");
            rp.avatar = JsonUtils.getString(jo, "avatar", "");
        }
        return rp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || TXIMNoticeUser.class != o.getClass())
            return false;

        TXIMNoticeUser message = (TXIMNoticeUser) o;

        // Equal senders share type and userId, whatever their local id or display data; both must
        // be non-null before equals or hashCode is called.
        return type.equals(message.type) && userId.equals(message.userId);
    }

    @Override
    public int hashCode() {
        int result = userId.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TXIMNoticeUser{" +
                "id=" + id +
                ", userId=" + userId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
