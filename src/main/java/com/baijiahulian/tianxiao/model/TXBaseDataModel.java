/*
 * Deprecated model type; its isValidJson helper treats a Java null or a JSON null element as
 * invalid and accepts every other element.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;

@Deprecated
public class TXBaseDataModel extends TXDataModel {

    public static TXBaseDataModel modelWithJson(JsonElement json) {
        return null;
    }

    public static boolean isValidJson(JsonElement json) {
        if (json == null) {
            return false;
        }
        if (json.isJsonNull()) {
            return false;
        }
        return true;
    }
}
