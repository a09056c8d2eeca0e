/*
 * Base class for this package's JSON models. isValidJson rejects only Java null and JSON null. The
 * base modelWithJson returns null, and each subclass declares its own static version.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;

/**
 * 数据模型基类
 */
public class TXADataModel extends TXDataModel {

    public static boolean isValidJson(JsonElement json) {
        if (json == null || json.isJsonNull())
            return false;

        return true;
    }

    public static TXADataModel modelWithJson(JsonElement json) {
        return null;
    }
}
