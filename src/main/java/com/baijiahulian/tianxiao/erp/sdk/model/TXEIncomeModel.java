/*
 * Keeps four income totals (overall, month, week and today) as strings exactly as the JSON
 * delivers them. They are empty when a key is missing and null when the element fails validation.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEIncomeModel extends TXDataModel{
    public String income;
    public String incomeMonth;
    public String incomeWeek;
    public String incomeToday;

    public static TXEIncomeModel modelWithJson(JsonElement jsonElement) {
        TXEIncomeModel model = new TXEIncomeModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.income = JsonUtils.getString(object, "income", "");
            model.incomeMonth = JsonUtils.getString(object, "incomeMonth", "");
            model.incomeWeek = JsonUtils.getString(object, "incomeWeek", "");
            model.incomeToday = JsonUtils.getString(object, "incomeToday", "");
        }
        return model;
    }
}
