/*
 * Holds one entry of a reward-detail list: the customer's name and phone, a referral time, a
 * marking time, the gift earned and a record id. modelWithJson fills it from JSON and builds the
 * nested gift through TXMIntroduceGiftModel.modelWithJson. equals and hashCode compare the gift
 * through the gift's own equals and hashCode, so two entries match only when their gifts match
 * field by field.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMIntroduceMoneyDetailItemModel extends TXMDataModel implements Cloneable{

    public String referralName;
    public String referralPhone;
    public long introduceTime;
    public long markTime;

    public TXMIntroduceGiftModel gift;
    public int id;

    public static TXMIntroduceMoneyDetailItemModel modelWithJson(JsonElement json){

        TXMIntroduceMoneyDetailItemModel model = new TXMIntroduceMoneyDetailItemModel();
        if(TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.referralName = JsonUtils.getString(jsonObject, "referralName", "");
            model.referralPhone = JsonUtils.getString(jsonObject, "referralPhone", "");
            // Both times are kept as the raw long values from the JSON and default to 0 when
            // absent.
            model.introduceTime = JsonUtils.getLong(jsonObject, "introduceTime", 0L);
            model.markTime = JsonUtils.getLong(jsonObject, "markTime", 0L);

            // The gift stays null when the key is missing. It is parsed only when getJsonObject
            // returns an object.
            JsonObject obj = JsonUtils.getJsonObject(jsonObject, "gift");
            if(obj != null) model.gift = TXMIntroduceGiftModel.modelWithJson(obj);

            model.id = JsonUtils.getInt(jsonObject, "id", 0);
        }

        return model;
    }

/*
    id: 转介记录id
    gift: 取得的赠送
    referralName: 客户名字
    referralPhone: 客户手机号
    introduceTime: 介绍时间（报名时间）
    markTime: 评奖时间
*/

    @Override
    public boolean equals(Object o) {
        // Compares the three numbers, then the two strings, then the gift. A null gift matches
        // only a null gift; otherwise the gift's own equals decides.
        if (this == o) {
            return true;
        }

        if (o == null || TXMIntroduceMoneyDetailItemModel.class != o.getClass()) {
            return false;
        }

        TXMIntroduceMoneyDetailItemModel that = (TXMIntroduceMoneyDetailItemModel) o;

        if (introduceTime != that.introduceTime) {
            return false;
        }
        if (markTime != that.markTime) {
            return false;
        }
        if (id != that.id) {
            return false;
        }
        if (referralName != null ? !referralName.equals(that.referralName) : that.referralName != null) {
            return false;
        }
        if (referralPhone != null ? !referralPhone.equals(that.referralPhone) : that.referralPhone != null) {
            return false;
        }
        return gift != null ? gift.equals(that.gift) : that.gift == null;
    }

    /**
     * The fields are mixed with factor 31, and each long time is folded by XORing its high and low
     * halves. The gift contributes its own hashCode, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        int result = referralName != null ? referralName.hashCode() : 0;
        result = 31 * result + (referralPhone != null ? referralPhone.hashCode() : 0);
        result = 31 * result + (int) (introduceTime ^ (introduceTime >>> 32));
        result = 31 * result + (int) (markTime ^ (markTime >>> 32));
        result = 31 * result + (gift != null ? gift.hashCode() : 0);
        result = 31 * result + id;
        return result;
    }

    /**
     * The superclass copy shares the same gift object, so changing the copy's gift also changes
     * the source's gift unless the gift is cloned separately. It returns null if
     * CloneNotSupportedException is caught.
     */
    @Override
    public TXMIntroduceMoneyDetailItemModel clone(){
        TXMIntroduceMoneyDetailItemModel model = null;
        try {
            model = (TXMIntroduceMoneyDetailItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
