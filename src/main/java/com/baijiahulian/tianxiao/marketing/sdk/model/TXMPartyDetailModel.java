/*
 * Holds the detail of one activity parsed from JSON: counters, status, timestamps as raw longs,
 * location, participant limit, template id and type, URL, content and a custom config string.
 * modelWithJson creates the instance and fills the fields only when the JSON is valid. Otherwise
 * strings stay null, numbers stay zero and templateTypeId stays null.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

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
    /**
     * Stored as the raw "customConf" string; nothing here parses it.
     */
    public String customConf;
    public String content;

    public static TXMPartyDetailModel modelWithJson(JsonElement json) {
        TXMPartyDetailModel model = new TXMPartyDetailModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jobj, "id", 0L);
            model.name = JsonUtils.getString(jobj, "name", "");
            model.browseAmount = JsonUtils.getLong(jobj, "browseCount", 0L);
            model.enrollAmount = JsonUtils.getLong(jobj, "enrollCount", 0L);
            model.status = JsonUtils.getInt(jobj, "status", 0);
            // Times are stored as raw longs, with 0 when a key is absent, and are not wrapped in
            // DateFormatter here.
            model.startTime = JsonUtils.getLong(jobj, "startTime", 0L);
            model.endTime = JsonUtils.getLong(jobj, "endTime", 0L);
            model.enrollDeadline = JsonUtils.getLong(jobj, "enrollDeadline", 0L);
            model.updateTime = JsonUtils.getLong(jobj, "updateTime", 0L);

            // Both coordinates fall back to 0.0 when missing, so an absent location reads the same
            // as a real 0,0.
            model.longitude = JsonUtils.getFloat(jobj, "longitude", 0.0F);
            model.latitude = JsonUtils.getFloat(jobj, "latitude", 0.0F);
            model.address = JsonUtils.getString(jobj, "address", "");

            model.countLimit = JsonUtils.getInt(jobj, "countLimit", 0);
            model.templateId = JsonUtils.getInt(jobj, "templateId", 0);
            // The enum is looked up from the int code with valueOf(int), which is passed 0 when
            // "templateTypeId" is absent.
            model.templateTypeId = TXMConstant.TXMPartyTemplateType.valueOf(JsonUtils.getInt(jobj, "templateTypeId", 0));
            model.url = JsonUtils.getString(jobj, "url", "");
            model.content = JsonUtils.getString(jobj, "content", "");
            model.customConf = JsonUtils.getString(jobj, "customConf", "");
        }
        return model;
    }

}
