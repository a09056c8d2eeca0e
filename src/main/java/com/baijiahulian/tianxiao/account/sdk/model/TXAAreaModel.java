/*
 * Holds a region's name and id parsed from JSON, with value equality over both fields so areas can
 * be compared or kept in hash-based collections.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 所在地区信息
 */
public class TXAAreaModel extends TXADataModel {

    public String name;
    public long id;

    public static TXAAreaModel modelWithJson(JsonElement json) {
        TXAAreaModel area = new TXAAreaModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            area.name = JsonUtils.getString(jsonObject, "name", "");
            area.id = JsonUtils.getLong(jsonObject,"id",0);
        }
        return area;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means an instance of a subclass never equals a TXAAreaModel,
        // which keeps equals symmetric.
        if (o == null || TXAAreaModel.class != o.getClass()) return false;

        TXAAreaModel that = (TXAAreaModel) o;

        if (id != that.id) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR with its upper half. For id 5 and a null name
        // the hash is 31*0+5 = 5.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }
}
