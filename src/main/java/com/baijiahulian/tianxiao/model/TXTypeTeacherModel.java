/*
 * Parses a JSON object's "list" array into Teacher entries, handing each element to
 * Teacher.modelWithJson, which reads five fields with defaults of 0 or "". A missing, null or
 * empty array gives a model whose list is empty rather than null.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXTypeTeacherModel extends TXListDataModel {
    public List<Teacher> list;

    public TXTypeTeacherModel() {
        // The list starts non-null, so callers can iterate it without a null check even when
        // parsing adds nothing.
        this.list = new ArrayList<>();
    }

    public static TXTypeTeacherModel modelWithJson(JsonElement json) {
        TXTypeTeacherModel model = new TXTypeTeacherModel();
        if (isValidJson(json)) {
            JsonArray list = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (list != null && list.size() > 0) {
                for (JsonElement element : list) {
                    model.list.add(Teacher.modelWithJson(element));
                }
            }
        }
        return model;
    }

    public static class Teacher {
        public long number;
        public long userId;
        public String teacherName;
        public String avatar;
        public String link;

        public Teacher() {
        }

        public static Teacher modelWithJson(JsonElement json) {
            Teacher model = new Teacher();
            // When isValidJson rejects an element, the Teacher is still added, with numbers at 0
            // and strings null, because the "" defaults apply only inside this branch.
            if (isValidJson(json)) {
                JsonObject modelObject = json.getAsJsonObject();
                model.number = JsonUtils.getLong(modelObject, "number", 0);
                model.teacherName = JsonUtils.getString(modelObject, "teacherName", "");
                model.avatar = JsonUtils.getString(modelObject, "avatar", "");
                model.link = JsonUtils.getString(modelObject, "link", "");
                model.userId = JsonUtils.getLong(modelObject, "userId", 0);
            }
            return model;
        }

    }


}
