/*
 * Parses a page of comments into a list of TXCCommentModel, one per element of the list array, in
 * array order.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

/**
 * 评论列表
 *
 */
public class TXCommentListDataModel extends TXListDataModel {

    public ArrayList<TXCCommentModel> list;

    public TXCommentListDataModel() {
        // The constructor creates the list, so every instance has a non-null list, including one
        // returned for rejected JSON.
        list = new ArrayList<>();
    }

    public static TXCommentListDataModel modelWithJson(JsonElement obj) {
        TXCommentListDataModel model = new TXCommentListDataModel();
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();
        // The object form is checked again. If it fails, or the list key is absent, the model is
        // returned with its empty list.
        if (TXDataModel.isValidJson(rootObj)) {
            JsonArray array = JsonUtils.getJsonArray(rootObj, "list");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    model.list.add(TXCCommentModel.modelWithJson(array.get(i)));
                }
            }
        }
        return model;
    }
}
