/*
 * Base for the data models, each Serializable and usable as a cache model. doParse maps a JSON
 * string onto a model class through JsonUtils.fromJson and returns null after logging a
 * JsonSyntaxException. isValidJson rejects null and JSON null, and the base modelWithJson just
 * returns null.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.common.cache.modelcache.IBaseCacheModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import unnamed.ErrorInfo;
import unnamed.JsonUtils;

abstract public class TXDataModel implements Serializable, IBaseCacheModel {

    public final static String TAG = TXDataModel.class.getSimpleName();

    public static <T extends TXDataModel> T doParse(String jsonStr, Class<T> cls) {
        T dataModel = null;
        try {
            dataModel = JsonUtils.fromJson(jsonStr, cls);
        } catch (JsonSyntaxException e) {
            ErrorInfo.createWithException(1012021006L, e).log(TAG);
        }
        return dataModel;
    }

    public static TXDataModel modelWithJson(JsonElement jsonElement) {
        return null;
    }

    public static boolean isValidJson(JsonElement json) {
        return json != null && !json.isJsonNull();
    }
}
