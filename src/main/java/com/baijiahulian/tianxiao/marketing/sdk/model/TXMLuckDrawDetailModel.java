/*
 * Describes one lucky-draw activity parsed from a JSON object: counters, status, links, start and
 * end times, template type, a per-user limit, the prize list and ad settings. The constructor sets
 * defaults: detailFold true, showAd false and infoFillStatus BOTH_CHECKBOX. modelWithJson then
 * overwrites these from JSON keys whose names often differ from the field names. getPriceStr turns
 * the prize list back into JSON text.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXMLuckDrawDetailModel extends TXMDataModel {

    public long id;
    public String name;
    public long browseAmount;
    public long participateCount;
    public long winnerAmount;
    public int status;
    public int startStatus;
    public String url;
    public String shareUrl;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public TXMConstant.TXMPartyTemplateType templateTypeId;
    public long templateId;
    public String description;
    public int wechatLimitCount;
    public List<TXMPrizeConfigModel> prizeList;
    public String detail;

    /**
     * modelWithJson does not fill this field or step, so both stay 0 until a caller sets them.
     */
    public float prizeProbabilitySum;    // 奖品组总概率值
    public boolean detailFold;           // 更多详情是否展开
    public boolean showAd;               // 是否显示广告
    public String adDescription;         // 广告主题
    public String adUrl;                 // 广告链接

    //微信抽奖填写信息
    public final int WECHAT_CHECKBOX = 1, NAMETEL_CHECKBOX = 2, BOTH_CHECKBOX = 3;
    /**
     * Both this initializer and the constructor set it to 3, which equals BOTH_CHECKBOX.
     */
    public int infoFillStatus = 3;      // 微信抽奖填写信息 1 微信   2 姓名 电话    3 都有

    public int step;

    public TXMLuckDrawDetailModel() {
        this.detailFold = true;
        this.showAd = false;
        this.infoFillStatus = this.BOTH_CHECKBOX;
    }

    /**
     * Returns a new instance even for invalid JSON. In that case only the constructor defaults are
     * set and prizeList stays null.
     */
    public static TXMLuckDrawDetailModel modelWithJson(JsonElement json) {
        TXMLuckDrawDetailModel model = new TXMLuckDrawDetailModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            // The id comes from "activityId". Several other fields also come from keys with
            // different names, for example participateCount from "userCount", description from
            // "introduction" and detail from "content".
            model.id = JsonUtils.getLong(jObj, "activityId", 0L);
            model.name = JsonUtils.getString(jObj, "name", "");
            model.browseAmount = JsonUtils.getLong(jObj, "browseCount", 0L);
            model.participateCount = JsonUtils.getLong(jObj, "userCount", 0L);
            model.winnerAmount = JsonUtils.getLong(jObj, "winnerCount", 0L);
            model.status = JsonUtils.getInt(jObj, "status", 0);
            model.startStatus = JsonUtils.getInt(jObj, "startStatus", 0);
            model.url = JsonUtils.getString(jObj, "url", "");
            model.shareUrl = JsonUtils.getString(jObj, "shareUrl", "");
            model.startTime = new DateFormatter(JsonUtils.getLong(jObj, "startTime", 0L));
            model.endTime = new DateFormatter(JsonUtils.getLong(jObj, "endTime", 0L));
            // The template type is looked up from an int code through the enum's valueOf(int),
            // which is passed 0 when the key is absent.
            model.templateTypeId = TXMConstant.TXMPartyTemplateType.valueOf(JsonUtils.getInt(jObj, "templateTypeId", 0));
            model.templateId = JsonUtils.getInt(jObj, "templateId", 0);
            model.description = JsonUtils.getString(jObj, "introduction", "");
            model.wechatLimitCount = JsonUtils.getInt(jObj, "countLimit", 0);
            model.detail = JsonUtils.getString(jObj, "content", "");
            // isCheck falls back to 1, so a missing key keeps detailFold true, as the constructor
            // set it; any value other than 1 makes it false.
            model.detailFold = JsonUtils.getInt(jObj, "isCheck", 1) == 1;
            model.infoFillStatus = JsonUtils.getInt(jObj, "infoFillStatus", 3);

            JsonArray priceArray = JsonUtils.getJsonArray(jObj, "prizes");
            // prizeList is created only when "prizes" is present. Without that key the list stays
            // null rather than empty. Each element is parsed by TXMPrizeConfigModel.modelWithJson,
            // in order.
            if (priceArray != null) {
                model.prizeList = new ArrayList<>();
                for (int i = 0; i < priceArray.size(); i++) {
                    model.prizeList.add(TXMPrizeConfigModel.modelWithJson(priceArray.get(i)));
                }
            }
            // adStatus also falls back to 1, so a missing key turns showAd on and overrides the
            // constructor's false.
            model.showAd = JsonUtils.getInt(jObj, "adStatus", 1) == 1;
            model.adDescription = JsonUtils.getString(jObj, "slogan", "");
            model.adUrl = JsonUtils.getString(jObj, "adUrl", "");
        }
        return model;
    }

    public String getPriceStr() {
        // Serializes the current prizeList, so the result includes any edits made after parsing.
        return JsonUtils.toJson(prizeList);
    }
}
