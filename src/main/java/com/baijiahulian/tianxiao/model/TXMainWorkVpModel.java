/*
 * Holds today's and this month's income as strings, read from the nested "today" and "thisMonth"
 * objects of a JSON payload. Equality and hashing use both values.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMainWorkVpModel extends TXMainWorkBaseModel {
    public String dayIncome; //日收入
    public String monthIncome; //月收入

    public static TXMainWorkVpModel modelWithJson(JsonElement json) {
        TXMainWorkVpModel tmp = new TXMainWorkVpModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonObject dayInJsonObject = JsonUtils.getJsonObject(jsonObject, "today");
            JsonObject montyJsonObject = JsonUtils.getJsonObject(jsonObject, "thisMonth");
            // A missing "today" object leaves dayIncome null, while an object without "income"
            // gives the empty-string default, so callers may see either.
            if (dayInJsonObject != null) {
                tmp.dayIncome = JsonUtils.getString(dayInJsonObject, "income", "");
            }
            if (montyJsonObject != null) {
                tmp.monthIncome = JsonUtils.getString(montyJsonObject, "income", "");
            }
        }
        return tmp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMainWorkVpModel.class != o.getClass()) return false;

        TXMainWorkVpModel that = (TXMainWorkVpModel) o;

        // Null matches null on each field. hashCode combines the same two fields, so two null
        // values hash to 0.
        return !(dayIncome != null ? !dayIncome.equals(that.dayIncome) : that.dayIncome != null) && !(monthIncome != null ? !monthIncome.equals(that.monthIncome) : that.monthIncome != null);

    }

    @Override
    public int hashCode() {
        int result = dayIncome != null ? dayIncome.hashCode() : 0;
        result = 31 * result + (monthIncome != null ? monthIncome.hashCode() : 0);
        return result;
    }
}
