/*
 * Maps one JSON object onto a flat set of public fields: ids and texts, status codes, three
 * timestamps, two prices and several counts. The static modelWithJson is the only code here, and
 * it fills a new instance key by key. Keys absent from the object get the fallbacks named in each
 * call, and some of those fallbacks are -1 rather than 0. The block comment at the end lists what
 * each JSON key holds.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXMGrouponModel extends TXDataModel {
    public long id;
    public String name;
    public String number;
    public String coverUrl;
    public String appViewUrl;
    public int status;
    public int chargeType;
    public int chargeUnit;
    public int freq;
    public DateFormatter createTime;
    public DateFormatter startTime;
    public DateFormatter endTime;

    public long groupPrice;
    public long originalPrice;

    public int browseCount;
    public int joinCount;
    public int maxCount;

    public int studentCount;
    public int unit;
    public String theme;
    public String type;

    /**
     * The object is taken from the element before the validity check, so the element must already
     * be a JSON object when it arrives here.
     */
    public static TXMGrouponModel modelWithJson(JsonElement json){

        TXMGrouponModel model = new TXMGrouponModel();

        JsonObject jsonObject = json.getAsJsonObject();
        if(isValidJson(jsonObject)) {
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.number = JsonUtils.getString(jsonObject, "number", "");
            model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
            model.appViewUrl = JsonUtils.getString(jsonObject, "appViewUrl", "");

            // These three codes and maxCount default to -1 rather than 0, so a missing key stays
            // distinguishable from a real code or limit of 0.
            model.status = JsonUtils.getInt(jsonObject, "status", -1);
            model.chargeType = JsonUtils.getInt(jsonObject, "chargeType", -1);
            model.chargeUnit = JsonUtils.getInt(jsonObject, "chargeUnit", -1);
            model.freq = JsonUtils.getInt(jsonObject, "freq", 0);

            // Each timestamp is wrapped even when absent, so after a valid parse these fields hold
            // a DateFormatter built from 0 instead of null.
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));

            // The prices are kept as the raw long values from the JSON, with no scaling or
            // conversion applied here.
            model.groupPrice = JsonUtils.getLong(jsonObject, "groupPrice", 0);
            model.originalPrice = JsonUtils.getLong(jsonObject, "originalPrice", 0);

            model.browseCount = JsonUtils.getInt(jsonObject, "browseCount", 0);
            model.joinCount = JsonUtils.getInt(jsonObject, "joinCount", 0);
            // A missing upper limit reads as -1, which differs from a limit of 0.
            model.maxCount = JsonUtils.getInt(jsonObject, "maxCount", -1);
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);

            model.unit = JsonUtils.getInt(jsonObject, "unit", 0);
            model.theme = JsonUtils.getString(jsonObject, "theme", "");
            model.type = JsonUtils.getString(jsonObject, "type", "");
        }

        return model;
    }

/*
    id: 团购ID
    name: 团购名称
    number: 编号
    coverUrl: 封面图地址
    appViewUrl: 在app内查看的地址
    status: 状态
    chargeType: 收费类型
    chargeUnit: 收费频率
    freq: 收费频率数量
    createTime: 创建时间
    startTime: 开始时间
    endTime: 结束时间
    groupPrice: 特价
    originalPrice: 原价
    browseCount: 浏览量
    joinCount: 加入量
    maxCount: 人数上限
    studentCount: 上课人数
    unit: 人数统计单位
    theme: 主题
    type: 报名限制类型
*/
}
