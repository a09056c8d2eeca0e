/*
 * Parses a related student (id, type, name and avatar) from JSON. For equals and hashCode, the
 * student's identity is the studentId alone.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCRelateStudentModel extends TXCDataModel {

    public long studentId;
    public int type;
    public String name;
    public String avatar;

    public static TXCRelateStudentModel modelWithJson(JsonElement json) {
        TXCRelateStudentModel model = new TXCRelateStudentModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.studentId = JsonUtils.getLong(jsonObject, "studentId", 0);
                // Unlike the other fields, type is read with -1 as its default. Input rejected by
                // isValidJson skips this read and leaves type at 0.
                model.type = JsonUtils.getInt(jsonObject, "type", -1);
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCRelateStudentModel.class != o.getClass()) {
            return false;
        }
        TXCRelateStudentModel bean = (TXCRelateStudentModel) o;
        // Name, type and avatar are ignored, so two records of the same student with different
        // display data compare equal.
        return this.studentId == bean.studentId;
    }

    @Override
    public int hashCode() {
        // Folds the long studentId into an int; for example, 10 gives 10 ^ 0 = 10.
        return (int) (studentId ^ (studentId >>> 32));
    }
}
