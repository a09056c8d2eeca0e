/*
 * Builds the result of adding a comment from a JSON response: a creator read from the "creator"
 * object, plus one TXCCommentModel per element of the "newComments" array, each parsed by that
 * type's own modelWithJson. Invalid input returns a model that keeps its initializers, an empty
 * creator and an empty list, rather than null.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXAddCommentResultModel extends TXDataModel {
    public TXCCommentCreatorModel creator = new TXCCommentCreatorModel();
    public List<TXCCommentModel> newComments = new ArrayList<>();

    public static TXAddCommentResultModel modelWithJson(JsonElement json){
        TXAddCommentResultModel model = new TXAddCommentResultModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!isValidJson(object)) {
            return model;
        }
        model.creator = TXCCommentCreatorModel.modelWithJson(JsonUtils.getJsonObject(object, "creator"));
        JsonArray array = JsonUtils.getJsonArray(object, "newComments");
        // A missing array leaves newComments as the empty list from its initializer.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                model.newComments.add(TXCCommentModel.modelWithJson(array.get(i)));
            }
        }
        return model;
    }
}
