/*
 * Parses the list of students attached to a to-do, one TXCToDoStudentModel per non-null array
 * element. The list is created before any parsing, so it is never null. It is empty when the input
 * fails validation or the array is missing or empty.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCToDoStudentListModel extends TXCDataModel {
    public List<TXCToDoStudentModel> list;

    public static TXCToDoStudentListModel modelWithJson(JsonElement json) {
        TXCToDoStudentListModel model = new TXCToDoStudentListModel();
        model.list = new ArrayList<>();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                JsonArray listLJson = JsonUtils.getJsonArray(jsonObject, "list");
                if (listLJson != null && listLJson.size() > 0) {
                    for (int i = 0; i < listLJson.size(); i++) {
                        JsonObject ele = JsonUtils.getJsonObjectAt(listLJson, i);
                        // Null elements are skipped, so the list can be shorter than the JSON
                        // array. The check is needed because TXCToDoStudentModel.modelWithJson
                        // calls getAsJsonObject on its argument before any validity check.
                        if (ele != null) {
                            TXCToDoStudentModel stu = TXCToDoStudentModel.modelWithJson(ele);
                            model.list.add(stu);
                        }
                    }
                }
            }
        }
        return model;
    }

}
