/*
 * Holds one lucky-draw winner record parsed from JSON: the draw id, the prize name and grade, the
 * times the prize was won and claimed, and the winner's WeChat id, name, phone and address.
 * modelWithJson returns a new instance and fills it only when the JSON is valid.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXMLuckDrawWinnerModel extends TXMDataModel {

    public long id;
    public String prizeName;
    public int prizeGrade;
    public DateFormatter prizeTime;
    public String wxName;
    public DateFormatter awardTime;
    public String name;
    public String mobile;
    public String address;

    public static TXMLuckDrawWinnerModel modelWithJson(JsonElement json) {
        TXMLuckDrawWinnerModel model = new TXMLuckDrawWinnerModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jobj, "drawId", 0L);
            model.prizeName = JsonUtils.getString(jobj, "prizeName", "");
            model.prizeGrade = JsonUtils.getInt(jobj, "grade", 0);
            // Both timestamps are wrapped in DateFormatter, so a missing key gives a DateFormatter
            // built from 0 rather than null.
            model.prizeTime = new DateFormatter(JsonUtils.getLong(jobj, "createTime", 0L));
            // wxName is filled from the "wechatOpenId" key.
            model.wxName = JsonUtils.getString(jobj, "wechatOpenId", "");
            model.awardTime = new DateFormatter(JsonUtils.getLong(jobj, "checkInTime", 0L));
            model.name = JsonUtils.getString(jobj, "name", "");
            model.mobile = JsonUtils.getString(jobj, "mobile", "");
            model.address = JsonUtils.getString(jobj, "address", "");
        }
        return model;
    }

}
