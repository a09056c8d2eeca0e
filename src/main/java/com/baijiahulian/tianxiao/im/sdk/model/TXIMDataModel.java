/*
 * Base class for the IM models that gives them a JSON validity check; each subclass declares its
 * own static modelWithJson.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;

public class TXIMDataModel extends TXDataModel {
    /**
     * This method is static, so subclasses hide it rather than override it, and a call made
     * through TXIMDataModel gets null.
     */
    public static TXIMDataModel modelWithJson(JsonElement jsonElement) {
        return null;
    }

    /**
     * Only Java null and JSON null fail; callers then call getAsJsonObject, which throws for
     * arrays and primitives.
     */
    public static boolean isValidJson(JsonElement jsonElement) {
        if (jsonElement == null)
            return false;
        return !jsonElement.isJsonNull();
    }
}
