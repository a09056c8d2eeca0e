package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollBalanceTransferModel extends TXDataModel {
    public String campusName;
    public double money;

    public static TXEEnrollBalanceTransferModel modelWithJson(JsonElement json){
        TXEEnrollBalanceTransferModel model = new TXEEnrollBalanceTransferModel();
        if(!isValidJson(json)){
            return model;
        }
        JsonObject jo = json.getAsJsonObject();
        // The campus name is read from the "orgName" key.
        model.campusName = JsonUtils.getString(jo, "orgName", "");
        // Money is read as a double, so any fractional part sent by the server is kept.
        model.money = JsonUtils.getDouble(jo, "money", 0);
        return model;
    }
}
