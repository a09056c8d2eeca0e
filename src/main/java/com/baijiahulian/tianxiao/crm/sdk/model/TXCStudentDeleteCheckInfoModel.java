/*
 * Parses whether a student may be deleted and the list of prompt strings to show, from the keys
 * "allowDel" and "promptList". The manual parser and the Gson annotations use the same key names,
 * so the field mapping matches whichever path fills the object.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCStudentDeleteCheckInfoModel extends TXDataModel {

    /**
     * False when the key is absent, so deletion is off unless the server says otherwise.
     */
    @SerializedName("allowDel")
    public boolean canDelete; //是否可删除
    @SerializedName("promptList")
    public List<String> promptList = new ArrayList<String>();

    public static TXCStudentDeleteCheckInfoModel modelWithJson(JsonElement json) {
        TXCStudentDeleteCheckInfoModel model = new TXCStudentDeleteCheckInfoModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.canDelete = JsonUtils.getBoolean(jsonObject, "allowDel", false);
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "promptList");
            if (jsonArray != null && jsonArray.isJsonArray()) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is read with getAsString, so elements are expected to be JSON
                    // primitives. Order is kept, and the list only grows from its initial empty
                    // state.
                    String s = jsonArray.get(i).getAsString();
                    model.promptList.add(s);
                }
            }
        }
        return model;
    }

}
