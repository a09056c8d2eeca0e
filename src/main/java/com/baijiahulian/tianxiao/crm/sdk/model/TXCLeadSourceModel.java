/*
 * Parses a lead source entry from JSON. The id, label and sort fields are read directly, while
 * isSystem and pauseFlag arrive as integers and are turned into BoolType values.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCLeadSourceModel extends TXDataModel{

    public long id;
    public String label;
    public int sort;
    /**
     * Callers see these FALSE initializers when modelWithJson gets input that isValidJson rejects.
     */
    public TXModelConst.BoolType isSystem = TXModelConst.BoolType.FALSE;
    public TXModelConst.BoolType pauseFlag = TXModelConst.BoolType.FALSE;

    public static TXCLeadSourceModel modelWithJson(JsonElement json) {
        TXCLeadSourceModel model = new TXCLeadSourceModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            // The integer is read with 0 as its default and then handed to BoolType.valueOf.
            model.isSystem = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject,"isSystem",0));
            model.label = JsonUtils.getString(jsonObject,"label","");
            model.pauseFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject,"pauseFlag",0));
            model.sort = JsonUtils.getInt(jsonObject,"sort",0);
        }
        return model;
    }

}
