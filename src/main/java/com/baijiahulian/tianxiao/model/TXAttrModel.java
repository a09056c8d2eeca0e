/*
 * Attribute entry with an id and name read from JSON. Identity rests on id alone, and toString
 * shows the name, which suits direct display in lists.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXAttrModel extends TXDataModel{

    public long id;
    public String name;

    public static TXAttrModel modelWithJson(JsonElement json) {
        TXAttrModel model = new TXAttrModel();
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

        TXAttrModel other = (TXAttrModel) obj;

        // The name is ignored here, so two attributes with the same id are equal even if their
        // names differ.
        if (this.id != other.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals, so equal attributes always hash alike.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Returns null for a model built without a valid JSON input, because name is then never
        // assigned.
        return name;
    }
}
