/*
 * Class entry with an id and name. It can be built from a class object's own "id"/"name" keys or
 * from "classId"/"className" keys embedded in another object. Identity rests on id alone.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXClassModel extends TXDataModel {

    public long id;
    public String name;

    public static TXClassModel modelWithJson(JsonElement json) {
        TXClassModel model = new TXClassModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.id = JsonUtils.getLong(jobj, "id", 0L);
            model.name = JsonUtils.getString(jobj, "name", "");
        }
        return model;
    }

    /**
     * Used when class fields sit flat inside a larger object. TXCommentModel passes the whole
     * comment JSON here rather than a nested class object.
     */
    public static TXClassModel modelWithJsonWithClass(JsonElement json) {
        TXClassModel model = new TXClassModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.id = JsonUtils.getLong(jobj, "classId", 0L);
            model.name = JsonUtils.getString(jobj, "className", "");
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

        TXClassModel other = (TXClassModel) obj;

        // Only the id matters, so copies of a class parsed by the two factory methods compare
        // equal even if one has an empty name.
        if (this.id != other.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

}
