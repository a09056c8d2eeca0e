/*
 * Describes one student field as a display name, a key and a type code, built either directly or
 * from JSON. Value equality and hashing use all three fields, so instances work as set members or
 * map keys.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentFieldModel extends TXDataModel {
    public String name;
    public String key;
    public int type;

    public TXCStudentFieldModel() { }

    public TXCStudentFieldModel(String name, String key, int type) {
        this.name = name;
        this.key = key;
        this.type = type;
    }

    public static TXCStudentFieldModel modelWithJson(JsonElement json) {
        TXCStudentFieldModel model = new TXCStudentFieldModel();

        // The early return gives back an object with null name and key and type 0, unlike the ""
        // defaults used after a successful parse.
        if (!TXCStudentFieldModel.isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXCStudentFieldModel.isValidJson(jsonObject)) {
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.key = JsonUtils.getString(jsonObject, "key", "");
            model.type = JsonUtils.getInt(jsonObject, "type", 0);
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXCStudentFieldModel.class != o.getClass()) return false;

        TXCStudentFieldModel that = (TXCStudentFieldModel) o;

        // Type is compared first as the cheap check, then key and name null-safely: two nulls
        // count as equal, while null and "" do not.
        if (type != that.type) return false;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Combines type, key and name in the same order as equals. For type 2 with null key and
        // name: 31*2+0 = 62, then 31*62+0 = 1922.
        int result = type;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
