/*
 * Campus ranking row that carries a cost amount, parsed from JSON where cost arrives as a nested
 * object read by TXLongModel.modelWithJson. getFormatCost passes cost.value with 100.0 and 2 to
 * MoneyFormatter.scale, then prints the result with grouping and two decimals.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXLongModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXERankingCostModel extends TXERankingBaseModel {

    public TXLongModel cost;

    public TXERankingCostModel() {
        // Keeps cost non-null so getFormatCost can run on a model whose JSON was invalid.
        cost = new TXLongModel();
    }

    /**
     * 解析json获取排行数据
     */
    public static TXERankingCostModel modelWithJson(JsonElement json) {
        TXERankingCostModel model = new TXERankingCostModel();
        if (!TXDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            model.campusType = JsonUtils.getInt(jsonObject, "campusType", 0);
            // showType is not read here, so it stays 0 for cost rows.
            model.cost = TXLongModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "cost"));
        }
        return model;
    }

    public String getFormatCost() {
        DecimalFormat formatter;
        // The pattern groups digits by three and always shows two decimals, using the default
        // locale's symbols; for example, 1234.5 prints as 1,234.50 in an English locale.
        formatter = new DecimalFormat(",##0.00");
        return formatter.format(MoneyFormatter.scale(cost.value, 100.0, 2));
    }
}
