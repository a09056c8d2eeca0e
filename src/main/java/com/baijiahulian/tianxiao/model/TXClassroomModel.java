/*
 * Classroom entry with an id and name read from JSON; equality and hashing use id only.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXClassroomModel extends TXDataModel {

    public long id;
    public String name;

    /**
     * Invalid input yields a model with id 0 and name null, not a null return.
     */
    public static TXClassroomModel modelWithJson(JsonElement json) {
        TXClassroomModel model = new TXClassroomModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.id = JsonUtils.getLong(jobj, "id", 0L);
            model.name = JsonUtils.getString(jobj, "name", "");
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

        TXClassroomModel other = (TXClassroomModel) obj;

        // Names are not compared, so two classrooms with the same id are interchangeable in sets
        // and maps.
        if (this.id != other.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

}
