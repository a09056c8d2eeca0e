/*
 * Base for the net-school models: isValidJson accepts any element that is neither Java null nor
 * JSON null, and the base modelWithJson just returns null.
 */
package com.baijiahulian.tianxiao.netschool.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;

/**
 * 业务角色基模型
 */

public class TXNSDataModel extends TXDataModel{

    public static TXNSDataModel modelWithJson(JsonElement json) {
        return null;
    }

    public static boolean isValidJson(JsonElement json) {
        return !(json == null || json.isJsonNull());
    }
}
