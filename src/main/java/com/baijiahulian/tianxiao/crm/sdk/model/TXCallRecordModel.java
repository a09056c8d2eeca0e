/*
 * Parses a call-recording page. It holds a fixed header describing the customer (name, portrait,
 * mobile, source) and a list of Record entries, each describing one recording. The outer
 * modelWithJson reads the header, then passes each array element to Record.modelWithJson and
 * appends the results in array order.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 通话录音
 *
 */
public class TXCallRecordModel extends TXListDataModel {
    /**
     * 固定的
     */
    public String name;
    public String portrait;
    public String mobile;
    public TXCrmModelConst.Origin consultSource;
    public List<Record> list;

    public static TXCallRecordModel modelWithJson(JsonElement obj) {
        TXCallRecordModel model = new TXCallRecordModel();
        // The list is created before validation, so callers always get a non-null list, which is
        // empty when the JSON is rejected.
        model.list = new ArrayList<>();
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();
        model.name = JsonUtils.getString(rootObj, "name", "");
        model.portrait = JsonUtils.getString(rootObj, "portrait", "");
        model.mobile = JsonUtils.getString(rootObj, "mobile", "");
        // The integer source code is mapped through Origin.getOrigin, with 0 passed when the key
        // is absent.
        model.consultSource = TXCrmModelConst.Origin.getOrigin(JsonUtils.getInt(rootObj, "consultSource", 0));

        JsonArray array = JsonUtils.getJsonArray(rootObj, "list");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                // Each element from getJsonObjectAt is passed on as it is. Record.modelWithJson
                // returns a default Record for rejected input, so every index still adds one
                // entry.
                Record tmpModel = Record.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.list.add(tmpModel);
            }
        }
        return model;
    }

    /**
     * 结构体
     */
    public static class Record {
        /**
         * 录音编号
         */
        public long id;
        /**
         * 录音文件
         */
        public long soundId;
        /**
         * 创建时间
         */
        public DateFormatter createTime;
        /**
         * 通话状态描述
         */
        public String callStatusStr;
        /**
         * 呼叫方式描述
         */
        public String callMannerStr;
        /**
         * 录音文件链接
         */
        public String soundUrl;
        /**
         * 录音时长（秒）
         */
        public int seconds;
        /**
         * 呼叫状态
         */
        public int callStatus;
        /**
         * 呼叫方式设置
         */
        public int callManner;

        public static Record modelWithJson(JsonElement obj) {
            Record model = new Record();
            // createTime is set before the validity check, so a rejected element still yields a
            // Record with a non-null time.
            model.createTime = new DateFormatter(0L);
            if (!TXDataModel.isValidJson(obj))
                return model;
            JsonObject rootObj = obj.getAsJsonObject();
            // Each key has its own fallback of 0 or an empty string, so a partial object produces
            // a partly filled Record instead of failing.
            model.id = JsonUtils.getLong(rootObj, "id", 0L);
            model.soundId = JsonUtils.getLong(rootObj, "soundId", 0L);
            model.createTime = new DateFormatter(JsonUtils.getLong(rootObj, "createTime", 0L));
            model.callStatusStr = JsonUtils.getString(rootObj, "callStatusStr", "");
            model.callMannerStr = JsonUtils.getString(rootObj, "callMannerStr", "");
            model.soundUrl = JsonUtils.getString(rootObj, "soundUrl", "");
            model.seconds = JsonUtils.getInt(rootObj, "seconds", 0);
            model.callStatus = JsonUtils.getInt(rootObj, "callStatus", 0);
            model.callManner = JsonUtils.getInt(rootObj, "callManner", 0);
            return model;
        }
    }

}
