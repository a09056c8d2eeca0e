/*
 * Campus ranking row that carries income as a plain long read straight from JSON, together with
 * showType. getFormatIncome passes income with 100.0 and 2 to MoneyFormatter.scale and prints the
 * result with thousands grouping and two decimals.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXERankingIncomeModel extends TXERankingBaseModel {

    public long income;

    /**
     * 解析json获取排行数据
     */
    public static TXERankingIncomeModel modelWithJson(JsonElement json) {
        TXERankingIncomeModel model = new TXERankingIncomeModel();
        if (!TXDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            model.campusType = JsonUtils.getInt(jsonObject, "campusType", 0);
            // Unlike cost and profit, income is a top-level number rather than a nested object; a
            // missing key reads as 0L.
            model.income = JsonUtils.getLong(jsonObject, "income", 0L);
            model.showType = JsonUtils.getInt(jsonObject, "showType", 0);
        }
        return model;
    }

    public String getFormatIncome() {
        DecimalFormat formatter;
        // A new DecimalFormat is built on each call; DecimalFormat is not thread-safe, so a shared
        // instance would need synchronization.
        formatter = new DecimalFormat(",##0.00");
        return formatter.format(MoneyFormatter.scale(this.income, 100.0, 2));
    }
}
