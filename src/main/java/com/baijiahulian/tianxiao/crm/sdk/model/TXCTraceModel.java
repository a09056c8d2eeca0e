/*
 * Represents one follow-up trace record: call and communication types, content, score, creation
 * time, creator and two boolean flags. The constructor gives non-null defaults for the flags,
 * time, creator and record stats, so a model built without JSON, or from invalid JSON, needs no
 * null checks on those fields. modelWithJson overwrites only the JSON-backed fields. isDraft,
 * studentType, draftStudent and recordStats are left for callers to set. Identity is the pair of
 * id and type.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCTraceModel extends TXDataModel {
    public TXModelConst.BoolType addToGrowthRecord;
    public int callStatus;
    public int callType;
    public int communicateType;
    public String content;
    public DateFormatter createTime;
    public TXCTraceCreatorModel creator;
    public TXModelConst.BoolType growthComment;
    public long id;
    public int score;
    public int type;

    public boolean isDraft;
    public TXCrmModelConst.StudentType studentType;
    public TXStudentModel draftStudent;

    public TXCrmModelConst.RecordStats recordStats;

    public TXCTraceModel() {
        this.addToGrowthRecord = TXModelConst.BoolType.FALSE;
        // A DateFormatter of 0 stands for an absent creation time, the same value parsing uses as
        // its default.
        this.createTime = new DateFormatter(0);
        this.creator = new TXCTraceCreatorModel();
        this.growthComment = TXModelConst.BoolType.FALSE;
        this.recordStats = TXCrmModelConst.RecordStats.None;
    }

    public static TXCTraceModel modelWithJson(JsonElement json) {
        TXCTraceModel model = new TXCTraceModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();

            // Both flags arrive as ints with 0 as the default and are mapped through
            // BoolType.valueOf.
            model.addToGrowthRecord = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "addToGrowthRecord", 0));
            model.callStatus = JsonUtils.getInt(jsonObject, "callStatus", 0);
            model.callType = JsonUtils.getInt(jsonObject, "callType", 0);
            model.communicateType = JsonUtils.getInt(jsonObject, "communicateType", 0);
            model.content = JsonUtils.getString(jsonObject, "content", "");
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            // TXCTraceCreatorModel.modelWithJson always returns a new instance, so creator stays
            // non-null even when the creator key is absent.
            model.creator = TXCTraceCreatorModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "creator"));
            model.growthComment = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "growthComment", 0));
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.score = JsonUtils.getInt(jsonObject, "score", 0);
            model.type = JsonUtils.getInt(jsonObject, "type", 0);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (TXCTraceModel.class != obj.getClass()) {
            return false;
        }

        TXCTraceModel other = (TXCTraceModel) obj;
        // Two traces are equal only when both id and type match, so records of different types
        // that share an id stay distinct.
        if (id != other.id) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the folded 64-bit id by 31 and adds type. For example, id 2 and type 1 give
        // 63. It uses the same two fields as equals, which keeps the hash contract.
        return (int) (id ^ (id >>> 32)) * 31 + type;
    }
}
