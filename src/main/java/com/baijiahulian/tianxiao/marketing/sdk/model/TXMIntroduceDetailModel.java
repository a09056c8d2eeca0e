/*
 * Parses the detail of a referral activity from one JSON object: titles, counters, status, links,
 * four timestamps, a template id, the banner picture, a contact text and the gift list. Several
 * fields are read from keys with other names, for example id from activityId, detail from contact
 * and topPic from topPicUrl. getPriceStr turns the parsed gift list back into JSON text. The block
 * comment after the factory lists what each key holds.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXMIntroduceDetailModel extends TXMDataModel {

    public long id; //推介id
    public String title;
    public String subTitle;
    public long browseCount;    //浏览量
    public long brokerNum;  //中介数
    public long customerNum;    //客户数

    public int toPayAmount;
    public int status;
    public String url;
    public String shareUrl;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public DateFormatter createTime;
    public DateFormatter updateTime;

    public long templateId; //模板id
    public List<TXMIntroduceGiftModel> gifts;
    public String detail;   //活动详情
    public String topPic;   //顶图

    public static TXMIntroduceDetailModel modelWithJson(JsonElement json){

        TXMIntroduceDetailModel model = new TXMIntroduceDetailModel();

        if(TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // The JSON key is activityId, not id.
            model.id = JsonUtils.getLong(jsonObject, "activityId", 0);
            model.title = JsonUtils.getString(jsonObject, "title", "");
            model.subTitle = JsonUtils.getString(jsonObject, "subTitle", "");
            model.browseCount = JsonUtils.getLong(jsonObject, "browseCount", 0);
            model.brokerNum = JsonUtils.getLong(jsonObject, "brokerNum", 0);
            model.customerNum = JsonUtils.getLong(jsonObject, "customerNum", 0);

            model.toPayAmount = JsonUtils.getInt(jsonObject, "toPayAmount", 0);

            model.status = JsonUtils.getInt(jsonObject, "status", 0);
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.shareUrl = JsonUtils.getString(jsonObject, "shareUrl", "");

            // Each timestamp is wrapped even when absent, so after a valid parse these fields hold
            // a DateFormatter built from 0 rather than null.
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            model.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0));

            // The value is read as an int and widened to the long field, so it is limited to the
            // int range on the way in.
            model.templateId = JsonUtils.getInt(jsonObject, "templateId", 0);
            model.topPic = JsonUtils.getString(jsonObject, "topPicUrl", "");

            JsonArray array = JsonUtils.getJsonArray(jsonObject, "gifts");
            // The list stays null when the gifts key is missing. Each element becomes a
            // TXMIntroduceGiftModel in array order.
            if(array != null){
                model.gifts = new ArrayList<>();
                for(int i=0; i<array.size(); ++i){
                    model.gifts.add(TXMIntroduceGiftModel.modelWithJson(array.get(i)));
                }
            }

            // The detail field is filled from the contact key.
            model.detail = JsonUtils.getString(jsonObject, "contact", "");

        }

        return model;
    }

/*
    activityId: 活动ID
    brokerNum: 中介数量
    customerNum: 推荐数量
    browseCount: 浏览量
    status: 活动状态
    title: 活动标题
    subTitle: 活动副标题
    contact: 联系方式
    topPicUrl: 顶部图片url
    startTime: 开始时间
    endTime: 结束时间
    url: 活动url
    shareUrl: 分享url
    templateId: 模板id
*/

    public String getPriceStr(){
        // Serializes whatever the gifts field holds at call time through JsonUtils.toJson, so it
        // reflects later edits to the list as well as the parsed data.
        return JsonUtils.toJson(gifts);
    }
}
