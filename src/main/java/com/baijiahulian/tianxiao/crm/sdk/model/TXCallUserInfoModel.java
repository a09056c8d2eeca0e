/*
 * Parses the caller summary shown around a phone call. It holds the customer's mobile and name,
 * today's call count, the last call's duration, time and recording link, and recent follow-up
 * comments. Each element of the comments array is converted through TXCCommentModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 呼叫用户的信息，包括对方手机号，上一次通话时间，时长，上一次通话录音文件，及该客户最近的跟进记录
 *
 */
public class TXCallUserInfoModel extends TXDataModel {

    public String mobile;
    public String studentName;
    public int callCount;  //今天第几通电话
    public int duration;  //上一次通话时长
    public long lastCallTime;  //上一次通话时间
    public String callSoundUrl;  //上一次通话录音
    public List<TXCCommentModel> comments;

    public static TXCallUserInfoModel modelWithJson(JsonElement obj) {
        TXCallUserInfoModel model = new TXCallUserInfoModel();
        // comments starts as an empty list before validation, so invalid input still yields a
        // non-null list.
        model.comments = new ArrayList<>();
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();

        model.mobile = JsonUtils.getString(rootObj, "mobile", "");
        model.studentName = JsonUtils.getString(rootObj, "studentName", "");
        model.callSoundUrl = JsonUtils.getString(rootObj, "callSoundUrl", "");
        model.callCount = JsonUtils.getInt(rootObj, "callCount", 0);
        model.duration = JsonUtils.getInt(rootObj, "duration", 0);
        // lastCallTime stays a raw long here, while other models in this package wrap times in
        // DateFormatter.
        model.lastCallTime = JsonUtils.getLong(rootObj, "lastCallTime", 0L);

        JsonArray array = JsonUtils.getJsonArray(rootObj, "comments");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                TXCCommentModel tmpModel = TXCCommentModel.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.comments.add(tmpModel);
            }
        }

        return model;
    }
}
