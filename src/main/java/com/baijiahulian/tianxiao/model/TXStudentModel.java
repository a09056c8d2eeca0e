/*
 * A student receiver parsed from JSON with id, user id, name and avatar url, identified only by
 * its id.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 学生（接收者）model
 */


public class TXStudentModel extends TXDataModel {

    /**
     * 学生Id
     */
    public long id;

    /**
     * Not part of equals or hashCode, so two students with the same id but a different userId are
     * equal.
     */
    public long userId;

    /**
     * 名字
     */
    public String name;

    /**
     * 头像地址
     */
    public String avatarUrl;

    public static TXStudentModel modelWithJson(JsonElement json) {
        TXStudentModel model = new TXStudentModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.id = JsonUtils.getLong(data, "id", 0);
            model.userId = JsonUtils.getLong(data, "userId", 0);
            model.name = JsonUtils.getString(data, "name", "");
            model.avatarUrl = JsonUtils.getString(data, "avatarUrl", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXStudentModel that = (TXStudentModel) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, matching equals,
        // which compares the id alone.
        int result = (int) (id ^ (id >>> 32));
        return result;
    }
}
