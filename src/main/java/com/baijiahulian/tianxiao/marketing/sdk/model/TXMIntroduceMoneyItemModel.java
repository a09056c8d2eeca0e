/*
 * Parses one page of referral reward results: a count, a running reward total, the page number, a
 * more-pages flag and a list of TXMIntroduceMoneyModel entries. modelWithJson fills the fields
 * from a JSON object and builds each entry through that model's own factory.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMIntroduceMoneyItemModel extends TXMDataModel {

    public int count;
    public double totalAmount;  //累计已经成功获得的礼物总价
    public int pageNum;
    public int hasMore;

    public List<TXMIntroduceMoneyModel> list;

    public static TXMIntroduceMoneyItemModel modelWithJson(JsonElement json){

        TXMIntroduceMoneyItemModel model = new TXMIntroduceMoneyItemModel();

        // Only an object payload is parsed; anything else leaves the model empty.
        JsonObject jsonObject = (json != null && json.isJsonObject()) ? json.getAsJsonObject() : null;
        if(jsonObject != null && TXBaseDataModel.isValidJson(jsonObject)) {

            model.count = JsonUtils.getInt(jsonObject, "count", 0);
            // The total is read as a double, unlike the int counts around it, and defaults to 0.
            model.totalAmount = JsonUtils.getDouble(jsonObject, "totalAmount", 0);
            model.pageNum = JsonUtils.getInt(jsonObject, "pageNum", 0);
            // hasMore is kept as the raw int from the JSON, 0 when absent. Any meaning beyond that
            // is left to the caller.
            model.hasMore = JsonUtils.getInt(jsonObject, "hasMore", 0);

            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            // A missing list key leaves list null, while an empty array gives an empty list. Each
            // element is added in order, even when it fails its own validity check.
            if(array != null){
                model.list = new ArrayList<>();
                for(int i=0; i<array.size(); ++i){
                    model.list.add(TXMIntroduceMoneyModel.modelWithJson(array.get(i)));
                }
            }
        }

        return model;
    }

/*
    count: 推荐数量
    totalAmount: 累计已经成功获得的礼物总价
    pageNum: 页码
    hasMore: 是否有更多
    list[] : 推荐列表
*/
}
