/*
 * Builds a course list model from a JSON response. It reads the organisation name and the
 * courseQRs string, then turns each element of the "list" array into a TXEOrgCourseModel, keeping
 * array order. Invalid input still yields a model whose list is empty rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.JsonUtils;

public class TXEOrgCourseListModel extends TXDataModel {
    public static final String CACHE_KEY = "txe_org_course_list";
    public String courseQRs;
    public String orgName;
    public List<TXEOrgCourseModel> list;
    public boolean isCache;

    public static TXEOrgCourseListModel modelWithJson(JsonElement jsonElement) {
        TXEOrgCourseListModel txeOrgCourseListModel = new TXEOrgCourseListModel();
        // Created before the validity check, so every return path hands back a non-null list.
        txeOrgCourseListModel.list = new ArrayList();
        if (!TXDataModel.isValidJson(jsonElement)) {
            return txeOrgCourseListModel;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(asJsonObject)) {
            txeOrgCourseListModel.courseQRs = JsonUtils.getString(asJsonObject, "courseQRs", "");
            txeOrgCourseListModel.orgName = JsonUtils.getString(asJsonObject, "orgName", "");
            JsonArray jsonArray = JsonUtils.getJsonArray(asJsonObject, "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                Iterator it = jsonArray.iterator();
                while (it.hasNext()) {
                    // An element that fails validation still adds a default course, so the list
                    // size equals the array size.
                    txeOrgCourseListModel.list.add(TXEOrgCourseModel.modelWithJson((JsonElement) it.next()));
                }
            }
        }
        return txeOrgCourseListModel;
    }
}
