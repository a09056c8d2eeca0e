/*
 * Builds a WeChat-fan record for the CRM layer from a JSON object. It adds a consult user id, a
 * subscription flag and time, and a chat flag to the fields inherited from TXWechatFansModel. The
 * static modelWithJson returns a model even for input that isValidJson rejects.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXWechatFansModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 微信粉丝
 *
 */
public class TXCWechatFansModel extends TXWechatFansModel {
    public long consultUserId;
    /**
     * The field initializers mean a model returned early still has non-null flags, and a
     * DateFormatter built from 0.
     */
    public TXModelConst.BoolType subscribe = TXModelConst.BoolType.FALSE;
    public DateFormatter subscribeTime = new DateFormatter(0L);
    public TXModelConst.BoolType chat = TXModelConst.BoolType.FALSE;

    public static TXCWechatFansModel modelWithJson(JsonElement obj) {
        TXCWechatFansModel model = new TXCWechatFansModel();
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();
        // Both the element and its object form must pass isValidJson before any field is read.
        if (!TXDataModel.isValidJson(rootObj))
            return model;

        model.id = JsonUtils.getLong(rootObj, "id", 0L);
        model.openId = JsonUtils.getString(rootObj, "openId", "");
        model.name = JsonUtils.getString(rootObj, "showName", "");
        model.avatarUrl = JsonUtils.getString(rootObj, "headImgUrl", "");
        model.consultUserId = JsonUtils.getLong(rootObj, "consultUserId", 0L);
        model.subscribe = TXModelConst.BoolType.valueOf(JsonUtils.getInt(rootObj, "subscribe", 0));
        model.subscribeTime = new DateFormatter(JsonUtils.getLong(rootObj, "subscribeTime", 0L));
        model.chat = TXModelConst.BoolType.valueOf(JsonUtils.getInt(rootObj, "chat", 0));

        return model;
    }
}
