/*
 * Holds one extra fee item read from a Gson JSON object and can turn it into a
 * TXEEnrollCourseExtraModel tagged with type 1, next to the type 0 course entries. modelWithJson
 * returns a blank model on invalid input. Equality and hashing use id alone, so items with the
 * same id are treated as the same fee.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEEnrollExtraFeeModel extends TXDataModel {
    
    public long cascadeId;              //二级分类id
    public String cascadeStr;           //二级分类名称
    public long createTime;             //创建时间
    public long courseFeeItemId;        //当前机构下费用项目id
    public int hasCourses;              //该费用是否绑定课程
    public long id;                     // 课程费用id
    public String name;                 //费用项目名称
    public double price;                //费用金额(分)
    public int status;                  //费用状态
    public long unitId;                 //当前机构下费用单位id
    public String unitStr;              //费用单位名称

    public double priceYuan;             // 该字段表示价格，单位是元
    public int needBuy;                     // 该字段表示是否需要购买

    /**
     * Set to 1 only once the element passes the first validity check, so a model built from
     * invalid input keeps 0.
     */
    public int tempCount;               //购买数量
    
    public static TXEEnrollExtraFeeModel modelWithJson(JsonElement json) {
        TXEEnrollExtraFeeModel model = new TXEEnrollExtraFeeModel();
        // The order matters: this check comes before tempCount is set, and the object check comes
        // after it.
        if (!isValidJson(json))
            return model;
        model.tempCount = 1;
        JsonObject jsonObject = json.getAsJsonObject();
        if (!isValidJson(jsonObject))
            return model;
        model.id = JsonUtils.getLong(jsonObject, "id", 0L);
        model.cascadeId = JsonUtils.getLong(jsonObject, "cascadeId", 0L);
        model.cascadeStr = JsonUtils.getString(jsonObject, "cascadeStr", "");
        model.createTime = JsonUtils.getLong(jsonObject, "createTime", 0L);
        model.courseFeeItemId = JsonUtils.getLong(jsonObject, "courseFeeItemId", 0L);
        model.name = JsonUtils.getString(jsonObject, "name", "");
        // Read as a long and widened into the double field, so the stored amount is always a whole
        // number.
        model.price = JsonUtils.getLong(jsonObject, "price", 0L);
        model.unitStr = JsonUtils.getString(jsonObject, "unitStr", "");
        model.unitId = JsonUtils.getLong(jsonObject, "unitId", 0L);
        model.status = JsonUtils.getInt(jsonObject, "status", 0);
        model.hasCourses = JsonUtils.getInt(jsonObject, "hasCourses", 0);

        model.needBuy = JsonUtils.getInt(jsonObject, "needBuy", 0);
        // Read separately from price. Nothing here derives one value from the other.
        model.priceYuan = JsonUtils.getDouble(jsonObject, "priceYuan", 0.0);
        return model;
    }
    
    /**
     * Type 1 marks the entry as an extra fee, keeping only id and name.
     */
    public TXEEnrollCourseExtraModel convert() {
        TXEEnrollCourseExtraModel cf = new TXEEnrollCourseExtraModel();
        cf.id = id;
        cf.name = name;
        cf.type = 1;
        return cf;
    }
    
    /******************************************* 重写 ********************************************/
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXEEnrollExtraFeeModel.class != o.getClass())
            return false;
        
        TXEEnrollExtraFeeModel that = (TXEEnrollExtraFeeModel) o;
        
        // Only the fee id counts, regardless of price, count or status.
        return id == that.id;
        
    }
    
    @Override
    public int hashCode() {
        // Same 64-bit fold as Long.hashCode, consistent with equality by id.
        return (int) (id ^ (id >>> 32));
    }
    
    /**
     * Keeps the source order. A null list throws NullPointerException, and an empty one gives an
     * empty result.
     */
    public static List<TXEEnrollCourseExtraModel> convert(List<TXEEnrollExtraFeeModel> src) {
        List<TXEEnrollCourseExtraModel> dest = new ArrayList<>();
        for (TXEEnrollExtraFeeModel c : src) {
            dest.add(c.convert());
        }
        return dest;
    }
}
