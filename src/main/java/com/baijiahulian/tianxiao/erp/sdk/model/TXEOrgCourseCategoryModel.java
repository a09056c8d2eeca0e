/*
 * Reads a single groupId from a JSON object, leaving it 0 when either validity check fails or the
 * key is absent.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEOrgCourseCategoryModel extends TXDataModel {

    public static final String CACHE_KEY = "txe_org_course_category";

    public long groupId;

    public static TXEOrgCourseCategoryModel modelWithJson(JsonElement jsonElement) {
        TXEOrgCourseCategoryModel model = new TXEOrgCourseCategoryModel();
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();
        // The element and its object view are checked separately, and both must pass before
        // groupId is read.
        if (!isValidJson(json)) return model;

        model.groupId = JsonUtils.getLong(json, "groupId", 0L);
        return model;
    }

}
