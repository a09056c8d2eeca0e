/*
 * Holds one referral record: the referred customer's name, phone and note, the broker's name and
 * phone, a status, a creation time and the gift attached. modelWithJson fills it from a JSON
 * object. equals and hashCode cover the same ten fields, so copies made by clone compare equal to
 * their source until a field is changed. The block comment after the factory lists what each key
 * holds.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMIntroduceCustomRecordModel extends TXMDataModel implements Cloneable{

    public int id;
    public String referralName;
    public String referralPhone;
    public String referralDesc;
    public String brokerName;
    public String brokerPhone;
    public int status;
    public long createTime;
    public long giftId;
    public String giftDesc;

    /**
     * Returns a new model with defaults of "" or 0 when the element fails isValidJson. The check
     * runs before the object conversion, so an invalid element leaves every field at its default.
     */
    public static TXMIntroduceCustomRecordModel modelWithJson(JsonElement json){

        TXMIntroduceCustomRecordModel model = new TXMIntroduceCustomRecordModel();
        if(TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getInt(jsonObject, "id", 0);
            model.referralName = JsonUtils.getString(jsonObject, "referralName", "");
            model.referralPhone = JsonUtils.getString(jsonObject, "referralPhone", "");
            model.referralDesc = JsonUtils.getString(jsonObject, "referralDesc", "");

            model.brokerName = JsonUtils.getString(jsonObject, "brokerName", "");
            model.brokerPhone = JsonUtils.getString(jsonObject, "brokerPhone", "");

            // A missing status reads as 0, so status 0 cannot tell an absent key from a real code
            // of 0.
            model.status = JsonUtils.getInt(jsonObject, "status", 0);
            model.createTime = JsonUtils.getLong(jsonObject, "createTime", 0);

            model.giftId = JsonUtils.getLong(jsonObject, "giftId", 0);
            model.giftDesc = JsonUtils.getString(jsonObject, "giftDesc", "");
        }
        return model;
    }
/*
    id: 推荐ID
    referralName: 客户名字
    referralPhone: 客户手机号
    referralDesc: 推荐说明
    brokerName: 中介名字
    brokerPhone: 中介手机号
    status: 推荐状态
    createTime: 报名时间
    giftId: 赠送id
    giftDesc: 赠送名字
*/

    @Override
    public boolean equals(Object o) {
        // Compares the four numeric fields first and the five strings after them. A null string
        // matches only null, and the exact class check keeps subclasses from comparing equal.
        if (this == o) {
            return true;
        }

        if (o == null || TXMIntroduceCustomRecordModel.class != o.getClass()) {
            return false;
        }

        TXMIntroduceCustomRecordModel that = (TXMIntroduceCustomRecordModel) o;

        if (id != that.id) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        if (createTime != that.createTime) {
            return false;
        }
        if (giftId != that.giftId) {
            return false;
        }
        if (referralName != null ? !referralName.equals(that.referralName) : that.referralName != null) {
            return false;
        }
        if (referralPhone != null ? !referralPhone.equals(that.referralPhone) : that.referralPhone != null) {
            return false;
        }
        if (referralDesc != null ? !referralDesc.equals(that.referralDesc) : that.referralDesc != null) {
            return false;
        }
        if (brokerName != null ? !brokerName.equals(that.brokerName) : that.brokerName != null) {
            return false;
        }
        if (brokerPhone != null ? !brokerPhone.equals(that.brokerPhone) : that.brokerPhone != null) {
            return false;
        }
        return giftDesc != null ? giftDesc.equals(that.giftDesc) : that.giftDesc == null;
    }

    /**
     * The result starts from id and mixes in each field in declaration order with factor 31. Each
     * long is folded to an int by XORing its high and low halves; for example, createTime 2^32+5
     * gives (2^32+5)^1 = 2^32+4, which casts to 4.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (referralName != null ? referralName.hashCode() : 0);
        result = 31 * result + (referralPhone != null ? referralPhone.hashCode() : 0);
        result = 31 * result + (referralDesc != null ? referralDesc.hashCode() : 0);
        result = 31 * result + (brokerName != null ? brokerName.hashCode() : 0);
        result = 31 * result + (brokerPhone != null ? brokerPhone.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (giftId ^ (giftId >>> 32));
        result = 31 * result + (giftDesc != null ? giftDesc.hashCode() : 0);
        return result;
    }

    /**
     * Returns a field-by-field copy from the superclass clone. The copy shares its String
     * references with the source, which is harmless because strings cannot be changed.
     */
    @Override
    public TXMIntroduceCustomRecordModel clone(){
        TXMIntroduceCustomRecordModel model = null;
        try {
            // If the superclass clone throws CloneNotSupportedException, the stack trace is
            // printed and this method returns null, so callers receive null in that case.
            model = (TXMIntroduceCustomRecordModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
