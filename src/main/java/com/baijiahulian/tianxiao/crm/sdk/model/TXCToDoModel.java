/*
 * Summarises one to-do entry from a list response and defines identity by backlogId alone. Two
 * instances with the same id are therefore equal even if other fields differ. isToday and isFirst
 * are never read from JSON; they stay false until a caller sets them.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCToDoModel extends TXDataModel {
    public boolean isToday;
    public boolean isFirst;
    public long backlogId;
    public int backlogType;
    public String backlogTypeStr;
    public String content;
    public DateFormatter endTime;
    public int finish;
    public int status;
    public TXCRelateStudentModel relatedStudent;

    public static TXCToDoModel modelWithJson(JsonElement json) {
        TXCToDoModel model = new TXCToDoModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                // finish and status use -1 as their default, unlike backlogType, which uses 0.
                model.backlogId = JsonUtils.getLong(jsonObject, "backlogId", 0);
                model.backlogType = JsonUtils.getInt(jsonObject, "backlogType", 0);
                model.backlogTypeStr = JsonUtils.getString(jsonObject, "backlogTypeStr", "");
                model.content = JsonUtils.getString(jsonObject, "content", "");
                // A missing endTime is wrapped as 0, so endTime is never null after a successful
                // parse.
                model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
                model.finish = JsonUtils.getInt(jsonObject, "finish", -1);
                model.status = JsonUtils.getInt(jsonObject, "status", -1);
                model.relatedStudent = TXCRelateStudentModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "relatedStudent"));
            }
        }
        return model;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same formula as
        // Long.hashCode. For example, backlogId 5 gives 5. The hash uses only backlogId, matching
        // equals.
        return (int) (backlogId ^ (backlogId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a TXCToDoModel.
        if (TXCToDoModel.class != obj.getClass()) {
            return false;
        }

        TXCToDoModel other = (TXCToDoModel) obj;
        if (backlogId != other.backlogId) {
            return false;
        }
        return true;
    }
}
