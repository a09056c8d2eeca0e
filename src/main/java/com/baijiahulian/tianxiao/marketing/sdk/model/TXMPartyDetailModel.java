package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

public class TXMPartyDetailModel extends TXMDataModel {

    public long id;
    public String name;
    public long browseAmount;
    public long enrollAmount;
    public long startTime;
    public long endTime;
    public long enrollDeadline;
    public long updateTime;
    public float longitude;
    public float latitude;
    public String address;
    public int status;
    public int countLimit;
    public int templateId;
    public TXMConstant.TXMPartyTemplateType templateTypeId;
    public String url;
    public String customConf;
    public String content;

    public static TXMPartyDetailModel modelWithJson(JsonElement json) {
        TXMPartyDetailModel model = new TXMPartyDetailModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();
            model.id = JsonUtils2.getLong(jobj, "id", 0L);
            model.name = JsonUtils2.getString(jobj, "name", "");
            model.browseAmount = JsonUtils2.getLong(jobj, "browseCount", 0L);
            model.enrollAmount = JsonUtils2.getLong(jobj, "enrollCount", 0L);
            model.status = JsonUtils2.getInt(jobj, "status", 0);
            model.startTime = JsonUtils2.getLong(jobj, "startTime", 0L);
            model.endTime = JsonUtils2.getLong(jobj, "endTime", 0L);
            model.enrollDeadline = JsonUtils2.getLong(jobj, "enrollDeadline", 0L);
            model.updateTime = JsonUtils2.getLong(jobj, "updateTime", 0L);

            model.longitude = JsonUtils2.getFloat(jobj, "longitude", 0.0F);
            model.latitude = JsonUtils2.getFloat(jobj, "latitude", 0.0F);
            model.address = JsonUtils2.getString(jobj, "address", "");

            model.countLimit = JsonUtils2.getInt(jobj, "countLimit", 0);
            model.templateId = JsonUtils2.getInt(jobj, "templateId", 0);
            // As in the lucky draw model, the raw int, or 0 when missing, goes to valueOf.
            model.templateTypeId = TXMConstant.TXMPartyTemplateType.valueOf(JsonUtils2.getInt(jobj, "templateTypeId", 0));
            model.url = JsonUtils2.getString(jobj, "url", "");
            model.content = JsonUtils2.getString(jobj, "content", "");
            model.customConf = JsonUtils2.getString(jobj, "customConf", "");
        }
        return model;
    }

}
