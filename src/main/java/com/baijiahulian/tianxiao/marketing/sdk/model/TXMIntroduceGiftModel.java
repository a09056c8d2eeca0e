/*
 * Holds one gift rule of a referral activity: a type, an id, a text describing how the referral is
 * made, and the gift's name. modelWithJson fills it from a JSON object. equals, hashCode and clone
 * let the same gift be compared, used as a hash key and copied. Other models here build their gift
 * fields and lists through this factory.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMIntroduceGiftModel extends TXMDataModel implements Cloneable{

    public int type;    //类型
    public int id;
    public String introduceWayDesc; //介绍方式描述
    public String giftDesc; //赠送名字

    public static TXMIntroduceGiftModel modelWithJson(JsonElement json){

        TXMIntroduceGiftModel model = new TXMIntroduceGiftModel();
        // Returns a model with "" for both texts and 0 for type and id when the element fails the
        // validity check.
        if(TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.introduceWayDesc = JsonUtils.getString(jsonObject, "introduceWayDesc", "");
            model.giftDesc = JsonUtils.getString(jsonObject, "giftDesc", "");

            model.type = JsonUtils.getInt(jsonObject, "type", 0);
            model.id = JsonUtils.getInt(jsonObject, "id", 0);
        }

        return model;
    }
/*
    id: 赠送id
    type: 类型
    giftDesc: 赠送名字
    introduceWayDesc: 介绍方式描述
*/

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Classes are compared exactly, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || TXMIntroduceGiftModel.class != o.getClass()) {
            return false;
        }

        TXMIntroduceGiftModel that = (TXMIntroduceGiftModel) o;

        if (type != that.type) {
            return false;
        }
        if (id != that.id) {
            return false;
        }
        if (introduceWayDesc != null ? !introduceWayDesc.equals(that.introduceWayDesc) : that.introduceWayDesc != null) {
            return false;
        }
        return giftDesc != null ? giftDesc.equals(that.giftDesc) : that.giftDesc == null;
    }

    /**
     * The two strings come first, then type, then id, each mixed in with factor 31, and nulls
     * count as 0. This matches the fields equals compares.
     */
    @Override
    public int hashCode() {
        int result = introduceWayDesc != null ? introduceWayDesc.hashCode() : 0;
        result = 31 * result + (giftDesc != null ? giftDesc.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + id;
        return result;
    }

    /**
     * Returns the superclass copy. If CloneNotSupportedException is caught, it prints the trace
     * and returns null.
     */
    @Override
    public TXMIntroduceGiftModel clone(){
        TXMIntroduceGiftModel model = null;
        try {
            model = (TXMIntroduceGiftModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
