/*
 * Area entry with an id and name, read from a JSON object. Equality and hashing use both fields,
 * so areas that share an id but differ in name are distinct in sets and maps.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXAreaModel extends TXDataModel {

    public long id;
    public String name;

    /**
     * Always returns a non-null model; if the input fails isValidJson, the fields keep their Java
     * defaults (0 and null) instead of the "" and 0 passed to JsonUtils.
     */
    public static TXAreaModel modelWithJson(JsonElement json) {
        TXAreaModel model = new TXAreaModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.name = JsonUtils.getString(jobj, "name", "");
            model.id = JsonUtils.getLong(jobj, "id", 0);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXAreaModel other = (TXAreaModel) obj;

        if (this.id != other.id) {
            return false;
        } else {
            // Two null names count as equal; a null name never equals a non-null one.
            if (name != null ? !name.equals(other.name) : other.name != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, folding the 64-bit id into 32 bits by
        // XOR-ing its high half into its low half.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

}
