/*
 * Parses one media-type entry from JSON: name and url as strings, the numeric "id" key converted
 * to TXCrmModelConst.MediaType, and newFlag converted to a BoolType. Invalid input returns a model
 * whose fields are all null.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMediaTypeModel extends TXDataModel {

    public TXCrmModelConst.MediaType mediaType;
    public String name;
    public String url;
    public TXModelConst.BoolType newFlag;

    public static TXMediaTypeModel modelWithJson(JsonElement jsonElement) {
        TXMediaTypeModel dataModel = new TXMediaTypeModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            dataModel.name = JsonUtils.getString(jsonObject, "name", "");
            dataModel.url = JsonUtils.getString(jsonObject, "url", "");
            // The enum comes from the "id" key, not from a key named mediaType; a missing id
            // passes 0 to valueOf.
            dataModel.mediaType = TXCrmModelConst.MediaType.valueOf(JsonUtils.getInt(jsonObject, "id", 0));
            // newFlag is an int converted through TXModelConst.BoolType.valueOf, and an absent
            // value becomes 0.
            dataModel.newFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "newFlag", 0));
        }
        return dataModel;
    }

}
