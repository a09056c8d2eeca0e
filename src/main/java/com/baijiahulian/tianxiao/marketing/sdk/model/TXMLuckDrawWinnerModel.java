package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils2;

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
            // id is taken from "drawId" and prizeTime from "createTime".
            model.id = JsonUtils2.getLong(jobj, "drawId", 0L);
            model.prizeName = JsonUtils2.getString(jobj, "prizeName", "");
            model.prizeGrade = JsonUtils2.getInt(jobj, "grade", 0);
            model.prizeTime = new DateFormatter(JsonUtils2.getLong(jobj, "createTime", 0L));
            // wxName holds the value of "wechatOpenId", not a display name.
            model.wxName = JsonUtils2.getString(jobj, "wechatOpenId", "");
            // awardTime comes from "checkInTime". A missing key gives a DateFormatter built from
            // 0.
            model.awardTime = new DateFormatter(JsonUtils2.getLong(jobj, "checkInTime", 0L));
            model.name = JsonUtils2.getString(jobj, "name", "");
            model.mobile = JsonUtils2.getString(jobj, "mobile", "");
            model.address = JsonUtils2.getString(jobj, "address", "");
        }
        return model;
    }

}
