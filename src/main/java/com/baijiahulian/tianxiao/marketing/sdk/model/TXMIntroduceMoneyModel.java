/*
 * Holds one referral payout record parsed from a JSON object: the broker's name and phone, the
 * payout account, the amount as text, the settle and last-mark timestamps, the activity id and a
 * month string. modelWithJson builds an instance and fills it only when the JSON passes
 * isValidJson, so invalid input gives an object with null strings and zero longs. equals and
 * hashCode both cover every field, month included, and clone returns a copy obtained through
 * super.clone().
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMIntroduceMoneyModel extends TXMDataModel implements Cloneable {


    public String brokerName;
    //推荐人手机
    public String brokerPhone;
    public String accountType;
    public String accountNum;
    /**
     * Kept as the raw string from the JSON rather than a number, so equals compares text: "1.0"
     * and "1.00" count as different amounts.
     */
    public String amount;
    public long settleTime;
    public long lastMarkTime;
    public long partyId;

    /**
     * Always returns a new instance and never null; keys that are missing get "" or 0L as the
     * fallback.
     */
    public static TXMIntroduceMoneyModel modelWithJson(JsonElement json) {
        TXMIntroduceMoneyModel introduceMoney = new TXMIntroduceMoneyModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            introduceMoney.brokerName = JsonUtils.getString(jObj, "brokerName", "");
            introduceMoney.brokerPhone = JsonUtils.getString(jObj, "brokerPhone", "");
            introduceMoney.accountType = JsonUtils.getString(jObj, "accountType", "");
            introduceMoney.accountNum = JsonUtils.getString(jObj, "accountNum", "");
            introduceMoney.amount = JsonUtils.getString(jObj, "amount", "");
            introduceMoney.settleTime = JsonUtils.getLong(jObj, "settleTime", 0L);
            introduceMoney.lastMarkTime = JsonUtils.getLong(jObj, "lastMarkTime", 0L);
            // partyId is read from the "activityId" key; no "partyId" key is consulted.
            introduceMoney.partyId = JsonUtils.getLong(jObj, "activityId", 0L);

        }
        return introduceMoney;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || TXMIntroduceMoneyModel.class != o.getClass()) {
            return false;
        }
        TXMIntroduceMoneyModel that = (TXMIntroduceMoneyModel) o;
        // The primitive fields are checked first, so cheap mismatches return before any string
        // comparison.
        if (settleTime != that.settleTime) {
            return false;
        }
        if (lastMarkTime != that.lastMarkTime) {
            return false;
        }
        if (partyId != that.partyId) {
            return false;
        }
        // Each string check is null-safe: two nulls count as equal, while a null and a non-null do
        // not.
        if (brokerName != null ? !brokerName.equals(that.brokerName) : that.brokerName != null) {
            return false;
        }
        if (brokerPhone != null ? !brokerPhone.equals(that.brokerPhone) : that.brokerPhone != null) {
            return false;
        }
        if (accountType != null ? !accountType.equals(that.accountType) : that.accountType != null) {
            return false;
        }
        if (accountNum != null ? !accountNum.equals(that.accountNum) : that.accountNum != null) {
            return false;
        }
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) {
            return false;
        }
        // month is declared further down but still takes part in equality, and hashCode mixes it
        // in too, so equal objects get equal hashes.
        return month != null ? month.equals(that.month) : that.month == null;
    }

    @Override
    public int hashCode() {
        int result = brokerName != null ? brokerName.hashCode() : 0;
        result = 31 * result + (brokerPhone != null ? brokerPhone.hashCode() : 0);
        result = 31 * result + (accountType != null ? accountType.hashCode() : 0);
        result = 31 * result + (accountNum != null ? accountNum.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        // Each long is folded into an int by XOR-ing its high and low 32 bits. For example,
        // settleTime 0 contributes 0, so that step only multiplies the running result by 31.
        result = 31 * result + (int) (settleTime ^ (settleTime >>> 32));
        result = 31 * result + (int) (lastMarkTime ^ (lastMarkTime >>> 32));
        result = 31 * result + (month != null ? month.hashCode() : 0);
        result = 31 * result + (int) (partyId ^ (partyId >>> 32));
        return result;
    }

    /**
     * modelWithJson does not set this field, so it stays null unless a caller assigns it.
     */
    public String month;

    @Override
    public TXMIntroduceMoneyModel clone() {
        TXMIntroduceMoneyModel o = null;
        try {
            // If super.clone() throws CloneNotSupportedException, the stack trace is printed and
            // the method returns null.
            o = (TXMIntroduceMoneyModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
