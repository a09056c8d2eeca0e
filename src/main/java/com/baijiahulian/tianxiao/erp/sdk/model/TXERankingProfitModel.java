/*
 * Campus ranking row that carries a profit amount, read from a nested JSON object through
 * TXLongModel.modelWithJson. The structure matches the cost ranking: getFormatProfit passes
 * profit.value with 100.0 and 2 to MoneyFormatter.scale and prints it with grouping and two
 * decimals.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXLongModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXERankingProfitModel extends TXERankingBaseModel {

    public TXLongModel profit;

    public TXERankingProfitModel() {
        // Keeps profit non-null so getFormatProfit works when parsing stops at the validity
        // checks.
        profit = new TXLongModel();
    }

    /**
     * 解析json获取排行数据
     */
    public static TXERankingProfitModel modelWithJson(JsonElement json) {
        TXERankingProfitModel model = new TXERankingProfitModel();
        if (!TXDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            model.campusType = JsonUtils.getInt(jsonObject, "campusType", 0);
            // Replaces the constructor's instance with whatever TXLongModel.modelWithJson returns
            // for the nested object. showType is not read and stays 0.
            model.profit = TXLongModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "profit"));
        }
        return model;
    }

    public String getFormatProfit() {
        DecimalFormat formatter;
        // The ',##0.00' pattern gives, for example, 98765.4 as 98,765.40 in an English locale;
        // default DecimalFormat rounding is half-even.
        formatter = new DecimalFormat(",##0.00");
        return formatter.format(MoneyFormatter.scale(profit.value, 100.0, 2));
    }
}
