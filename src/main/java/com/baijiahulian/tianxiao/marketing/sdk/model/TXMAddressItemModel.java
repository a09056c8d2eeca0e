/*
 * Parses one address list entry, a name and a numeric id, from JSON.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 地址列表单个数据 <br/>
 */
public class TXMAddressItemModel extends TXMDataModel {
    public String name;
    public long id;

    public static TXMAddressItemModel modelWithJson(JsonElement response) {
        TXMAddressItemModel addressModel = new TXMAddressItemModel();
        // Fields are filled only when isValidJson accepts the element. Otherwise the model comes
        // back with name null and id 0, not the "" default.
        if (TXBaseDataModel.isValidJson(response)) {
            JsonObject json = response.getAsJsonObject();
            addressModel.name = JsonUtils.getString(json, "name", "");
            addressModel.id = JsonUtils.getLong(json, "id", 0L);
        }

        return addressModel;
    }
}
