/*
 * Campus payment rules read from two integer flags in JSON. isExtraFeeEnable and
 * isQuickChargeEnable read a feature as on only when its flag is exactly 1. Equality and hashing
 * use both flags.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCampusRuleModel extends TXDataModel{

    /**
     * Each flag reads as off when missing from the JSON, since both default to 0.
     */
    public int incidentalUseFlag;
    public int quickPayUseFlag;

    public static TXCampusRuleModel modelWithJson(JsonElement json) {
        TXCampusRuleModel model = new TXCampusRuleModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.incidentalUseFlag = JsonUtils.getInt(jobj, "incidentalUseFlag", 0);
            model.quickPayUseFlag = JsonUtils.getInt(jobj, "quickPayUseFlag", 0);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXCampusRuleModel other = (TXCampusRuleModel) obj;

        if (this.incidentalUseFlag != other.incidentalUseFlag) {
            return false;
        }
        if (this.quickPayUseFlag != other.quickPayUseFlag) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For an int, x >>> 31 is 1 for negative values and 0 otherwise. So a non-negative flag
        // hashes to itself, while -1 becomes -1 ^ 1 = -2.
        int result = incidentalUseFlag ^ (incidentalUseFlag >>> 31);
        result = 31 * result + (quickPayUseFlag ^ (quickPayUseFlag >>> 31));
        return result;
    }

    /**
     * 校区支持课时包合并缴费
     */
    public boolean isExtraFeeEnable(){
        // Any value other than 1, including 0 and 2, means the feature is off.
        return incidentalUseFlag == 1;
    }

    /**
     * 校区支持快速收费
     */
    public boolean isQuickChargeEnable(){
        // Same rule as isExtraFeeEnable: only 1 enables quick charging.
        return quickPayUseFlag == 1;
    }
}
