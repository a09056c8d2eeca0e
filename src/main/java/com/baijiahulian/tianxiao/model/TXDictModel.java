/*
 * Builds a dictionary entry from JSON as a pair of dataType and dataValue strings. It also defines
 * equality and hashing over that pair so entries can be compared or kept in hash-based
 * collections.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * data model: 字典表数据结构
 */

public class TXDictModel extends TXDataModel {

    public final static String DATA_TYPE_KEY_CALL_RULE = "call_out_rule"; //拨号规则dataType的key

    public String dataType; //数据类型
    public String dataValue; //数据

    /**
     * When the input fails isValidJson, both fields stay null rather than taking the "" defaults
     * passed to JsonUtils.
     */
    public static TXDictModel modelWithJson(JsonElement json){
        TXDictModel txDictModel = new TXDictModel();
        if (isValidJson(json)){
            JsonObject jsonObject = json.getAsJsonObject();
            txDictModel.dataType = JsonUtils.getString(jsonObject,"dataType","");
            txDictModel.dataValue = JsonUtils.getString(jsonObject,"dataValue","");
        }
        return txDictModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXDictModel.class != o.getClass()) return false;

        TXDictModel that = (TXDictModel) o;

        // Two distinct instances are equal only when this one has both fields non-null and both
        // match; an entry with a null field equals only itself.
        if (dataType != null && dataValue != null) {
            return dataType.equals(that.dataType) && dataValue.equals(that.dataValue);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The two string hashes are added, but the result is 0 whenever dataType is null, whatever
        // dataValue holds.
        if (dataType != null) {
            result = dataType.hashCode();
            result += dataValue != null ? dataValue.hashCode() : 0;
        }
        return result;
    }
}
