/*
 * Parses a cash account, made of an id, a name and a default flag, from JSON. The flag is an int
 * mapped through TXModelConst.BoolType.valueOf. The flag starts as FALSE, so invalid input yields
 * a non-default account. Equality and hashing use only id.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXEEnrollCashAccountModel extends TXDataModel {
    public long id;
    public String name;
    /**
     * The annotation names the JSON key only for Gson-driven (de)serialization. modelWithJson
     * reads "defaultFlag" itself below.
     */
    @SerializedName("defaultFlag")
    public TXModelConst.BoolType isDefault = TXModelConst.BoolType.FALSE;

    public static TXEEnrollCashAccountModel modelWithJson(JsonElement json) {
        TXEEnrollCashAccountModel model = new TXEEnrollCashAccountModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if (isValidJson(obj)) {
            model.id = JsonUtils.getLong(obj, "id", 0);
            model.name = JsonUtils.getString(obj, "name", "");
            // A missing flag passes 0 to BoolType.valueOf. The enum's valueOf decides what 0
            // becomes.
            model.isDefault = TXModelConst.BoolType.valueOf(JsonUtils.getInt(obj, "defaultFlag", 0));
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXEEnrollCashAccountModel.class != o.getClass()) return false;
        TXEEnrollCashAccountModel that = (TXEEnrollCashAccountModel) o;
        // Accounts with the same id are equal even if their names or flags differ. Two accounts
        // with id 0 are also equal.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode, consistent with equals on id.
        return (int)(id ^ (id >>> 32));
    }
}
