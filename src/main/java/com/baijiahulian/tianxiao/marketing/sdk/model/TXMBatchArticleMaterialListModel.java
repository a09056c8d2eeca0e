/*
 * Parses a page of material entries. Each element of the "list" array becomes a
 * TXMBatchArticleMaterialCellModel, and the "pageDto" object becomes a PageDtoModel holding the
 * counts and page position.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMBatchArticleMaterialListModel extends TXMDataModel {
    public List<TXMBatchArticleMaterialCellModel> list;
    public PageDtoModel pageDto;

    public static TXMBatchArticleMaterialListModel modelWithJson(JsonElement response) {
        TXMBatchArticleMaterialListModel listModel = new TXMBatchArticleMaterialListModel();
        JsonObject json = response.getAsJsonObject();

        JsonArray listArr = JsonUtils.getJsonArray(json, "list");
        // A null from getJsonArray leaves list null, and a null from getJsonObject leaves pageDto
        // null, so callers must check both. Any element that is not an object makes parsing throw.
        if (listArr != null) {
            listModel.list = new ArrayList<>();
            for (int i = 0; i < listArr.size(); i++) {
                JsonElement obj = listArr.get(i);
                listModel.list.add(TXMBatchArticleMaterialCellModel.modelWithJson(obj));
            }
        }

        JsonObject pageDtoObj = JsonUtils.getJsonObject(json, "pageDto");
        if (pageDtoObj != null) {
            listModel.pageDto = PageDtoModel.modelWithJson(pageDtoObj);
        }

        return listModel;

    }

}
