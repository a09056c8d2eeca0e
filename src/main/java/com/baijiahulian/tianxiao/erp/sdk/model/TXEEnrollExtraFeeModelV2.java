/*
 * Holds one extra fee item with a long price and a needBuy flag, read from a Gson JSON object.
 * Equality and hashing use id alone.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollExtraFeeModelV2 extends TXDataModel {
    
    public long id;                         // 额外费用id
    public String name;                     //额外费用项目名称
    public long price;                      //额外费用金额(分)
    public String unitStr;                  //额外费用单位名称
    /**
     * Never left null by modelWithJson, since FALSE is set before any check.
     */
    public TXModelConst.BoolType needBuy;
    
    /********************************************** 重写 *********************************************/
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXEEnrollExtraFeeModelV2.class != o.getClass())
            return false;
        
        TXEEnrollExtraFeeModelV2 that = (TXEEnrollExtraFeeModelV2) o;
        
        // Items are equal on id alone, ignoring name, price and needBuy.
        return id == that.id;
        
    }
    
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
    
    public static TXEEnrollExtraFeeModelV2 modelWithJson(JsonElement json) {
        TXEEnrollExtraFeeModelV2 model = new TXEEnrollExtraFeeModelV2();
        // Assigned first, so even an invalid element returns a model with a non-null needBuy.
        model.needBuy = TXModelConst.BoolType.FALSE;
        if (!isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        model.id = JsonUtils.getLong(jsonObject, "id", 0L);
        model.name = JsonUtils.getString(jsonObject, "name", "");
        model.price = JsonUtils.getLong(jsonObject, "price", 0L);
        model.unitStr = JsonUtils.getString(jsonObject, "unitStr", "");
        // An absent key passes 0 to valueOf, and the enum decides its mapping.
        model.needBuy = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "needBuy", 0));
        return model;
    }
}
