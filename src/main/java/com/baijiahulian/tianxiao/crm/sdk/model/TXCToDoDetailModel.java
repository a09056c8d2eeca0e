/*
 * Parses the full detail of one to-do item from JSON: scalar fields, the end time wrapped in a
 * DateFormatter, the related student, the creator, and two arrays for participants and operations.
 * Nested objects are handed to the modelWithJson of their own model classes. When the input passes
 * both validity checks, participants and operations are non-null lists, possibly empty. Otherwise
 * every field keeps its Java default, so both lists stay null.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCToDoDetailModel extends TXCDataModel {
    public long id;
    public String content;
    public DateFormatter endTime;
    public int remindType;
    public int finish;
    public String finishString;
    public int type;
    public int status;
    public int isCreator;

    public TXCRelateStudentModel relatedStudent;

    public TXCParticipantModel creator;

    public List<TXCParticipantModel> participants;

    public List<String> operations;

    public TXCToDoDetailModel() {

    }

    public static TXCToDoDetailModel modelWithJson(JsonElement json) {
        TXCToDoDetailModel model = new TXCToDoDetailModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                // The server key backlogId becomes id, and backlogType below becomes type.
                model.id = JsonUtils.getLong(jsonObject, "backlogId", 0);
                model.content = JsonUtils.getString(jsonObject, "content", "");
                // 0 is the default before wrapping, so a missing endTime still yields a
                // DateFormatter rather than null.
                model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
                // A missing reminder type defaults to the On_Time constant, and a missing to-do
                // type to NORMAL_TODO, not to 0.
                model.remindType = JsonUtils.getInt(jsonObject, "remindType", TXCrmModelConst.ToDoRemindTimeType.On_Time.getValue());
                model.finish = JsonUtils.getInt(jsonObject, "finish", 0);
                model.finishString = JsonUtils.getString(jsonObject, "finishString", "");
                model.type = JsonUtils.getInt(jsonObject, "backlogType", TXCrmModelConst.ToDoType.NORMAL_TODO.getValue());
                model.status = JsonUtils.getInt(jsonObject, "status", 0);
                model.isCreator = JsonUtils.getInt(jsonObject, "isCreator", 0);

                // The nested objects go straight to the other models' parsers, so what a missing
                // key produces depends on TXCRelateStudentModel and TXCParticipantModel.
                model.relatedStudent = TXCRelateStudentModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "relatedStudent"));
                model.creator = TXCParticipantModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "creator"));
                JsonArray participantsJson = JsonUtils.getJsonArray(jsonObject, "participants");
                // The list is created before the null check, so callers can iterate it even when
                // the array key is absent or empty.
                model.participants = new ArrayList<>();
                if (participantsJson != null && participantsJson.size() > 0) {
                    for (int i = 0; i < participantsJson.size(); i++) {
                        // Elements are converted in array order and each parser result is added as
                        // returned, so list positions match the JSON array.
                        JsonObject p = JsonUtils.getJsonObjectAt(participantsJson, i);
                        TXCParticipantModel rlt = TXCParticipantModel.modelWithJson(p);
                        model.participants.add(rlt);
                    }
                }
                JsonArray operationsJson = JsonUtils.getJsonArray(jsonObject, "operations");
                model.operations = new ArrayList<>();
                if (operationsJson != null && operationsJson.size() > 0) {
                    for (int i = 0; i < operationsJson.size(); i++) {
                        // Each operation is read as a string with "" as the default, giving one
                        // list entry per array element.
                        model.operations.add(JsonUtils.getStringAt(operationsJson, i, ""));
                    }
                }
            }
        }
        return model;
    }
}
