/*
 * A teacher parsed from JSON with id, name and avatar url. Missing keys give 0 or empty strings,
 * and two teachers are equal whenever their ids match.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXTeacherModel extends TXDataModel {

    /**
     * 教师id
     */
    public long id;

    /**
     * 教师名字
     */
    public String name;

    /**
     * 教师头像地址
     */
    public String avatarUrl;

    public static TXTeacherModel modelWithJson(JsonElement json) {
        TXTeacherModel model = new TXTeacherModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.id = JsonUtils.getLong(data, "id", 0);
            model.name = JsonUtils.getString(data, "name", "");
            model.avatarUrl = JsonUtils.getString(data, "avatarUrl", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXTeacherModel that = (TXTeacherModel) o;

        // Because equals compares getClass results, a subclass instance never equals a plain
        // TXTeacherModel.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low halves, so equal ids always give equal hashes.
        int result = (int) (id ^ (id >>> 32));
        return result;
    }
}
