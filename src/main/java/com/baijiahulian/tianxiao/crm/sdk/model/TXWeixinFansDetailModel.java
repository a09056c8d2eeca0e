/*
 * Parses one WeChat follower's details into a model: ids, names, avatar link, location and
 * subscribe and chat flags. The static factory reads each key with a 0 or empty-string fallback
 * and maps the two int flags to BoolType values.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXWeixinFansDetailModel extends TXDataModel {

    public long id;
    public DateFormatter subscribeTime;
    public String openId;
    public String nick; //粉丝昵称
    public String remark; //粉丝备注
    public String showName;
    public String headImgUrl; //粉丝头像链接
    public String country; //国家
    public String province; //省份
    public String city; //城市
    public TXModelConst.BoolType subscribe;//关注状态
    public TXModelConst.BoolType chat; // 是否可以聊天

    public static TXWeixinFansDetailModel modelWithJson(JsonElement json) {
        TXWeixinFansDetailModel mode = new TXWeixinFansDetailModel();
        // subscribeTime is set before validation, so it is a DateFormatter built from 0 rather
        // than null even when the input is invalid.
        mode.subscribeTime = new DateFormatter(0);
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.id = JsonUtils.getLong(jsonObject, "id", 0);
            // The subscribe time is read from the "subscribeTime" key.
            mode.subscribeTime = new DateFormatter(JsonUtils.getLong(jsonObject, "subscribeTime", 0));
            mode.openId = JsonUtils.getString(jsonObject, "openId", "");
            mode.nick = JsonUtils.getString(jsonObject, "nick", "");
            mode.remark = JsonUtils.getString(jsonObject, "remark", "");
            mode.showName = JsonUtils.getString(jsonObject, "showName", "");
            mode.headImgUrl = JsonUtils.getString(jsonObject, "headImgUrl", "");
            mode.country = JsonUtils.getString(jsonObject, "country", "");
            mode.province = JsonUtils.getString(jsonObject, "province", "");
            mode.city = JsonUtils.getString(jsonObject, "city", "");
            // The flags are read as ints with a 0 fallback and converted by BoolType.valueOf; for
            // invalid input subscribe and chat stay null.
            mode.subscribe = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "subscribe", 0));
            mode.chat = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "chat", 0));
        }
        return mode;
    }
}
