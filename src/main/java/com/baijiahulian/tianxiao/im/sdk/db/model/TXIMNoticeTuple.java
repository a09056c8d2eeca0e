/*
 * Flattens one service notice into message, sender and campus fields in a single object.
 * modelWithJson parses the three parts and copies their values into the flat fields. The getters
 * go the other way and rebuild each part from the flat fields. The flat fields are the ones to
 * change, since every getter call overwrites the matching object.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 对服务通知的封装
 */

public class TXIMNoticeTuple extends TXDataModel {

    // 从json数据里解析出来的字段
    public Long msgId;
    public DateFormatter time;
    public Integer readFlag;   // 消息已读取标记
    public Integer templateId;
    public TXIMNoticeData data;
    public String dataJson;
    public String searchText;

    public Long senderId;
    public Long senderLocalId;
    public Integer senderType;
    public String senderName; // sender显示名
    public String senderAvatar; // sender头像

    public Long campusId;
    public String campusName; // campus显示名
    public String campusLogo; // campus头像

    // extra info
    public TXIMNoticeMessage message;
    public TXIMNoticeUser sender;
    public TXIMNoticeCampus campus;

    public static TXIMNoticeTuple modelWithJson(JsonElement json) {
        TXIMNoticeTuple rp = new TXIMNoticeTuple();
        // 基础信息
        if (isValidJson(json)) {
            JsonObject jo = json.getAsJsonObject();
            // 必有message
            rp.message = TXIMNoticeMessage.modelWithJson(json);
            // 可能为空,新建对象
            rp.sender = TXIMNoticeUser.modelWithJson(JsonUtils.getJsonObject(jo, "sender"));
            // Both parsers are marked NonNull and return an object even when the nested key is
            // missing, so the reads below dereference sender and campus without checks.
            rp.campus = TXIMNoticeCampus.modelWithJson(JsonUtils.getJsonObject(jo, "campus"));

            // set
            rp.msgId = rp.message.id;
            rp.time = rp.message.time;
            rp.readFlag = rp.message.readFlag;
            rp.templateId = rp.message.templateId;
            rp.dataJson = rp.message.dataJson;
            // data is rebuilt by parsing the stored dataJson string again rather than reusing the
            // message's parse.
            rp.data = TXIMNoticeData.modelWithJson(JsonUtils.parseObject(rp.dataJson));
            rp.searchText = rp.message.searchText;

            // sender
            rp.senderId = rp.sender.userId;
            rp.senderType = rp.sender.type;
            rp.senderName = rp.sender.name;
            rp.senderAvatar = rp.sender.avatar;

            // campus
            rp.campusId = rp.campus.id;
            rp.campusName = rp.campus.name;
            rp.campusLogo = rp.campus.logo;

        }

        return rp;
    }

    /**
     * Creates the campus on the first call, then overwrites id, name and logo from the flat fields
     * on every call.
     */
    public TXIMNoticeCampus getCampus() {
        if (campus == null) {
            campus = new TXIMNoticeCampus();
        }
        campus.id = campusId;
        campus.name = campusName;
        campus.logo = campusLogo;
        return campus;
    }

    /**
     * Copies the flat fields into the message, including the sender and campus ids it never gets
     * from JSON; bizType and bizKey on the message keep their previous values.
     */
    public TXIMNoticeMessage getMessage() {
        if (message == null) {
            message = new TXIMNoticeMessage();
        }
        message.id = msgId;
        message.time = time;
        message.readFlag = readFlag;
        message.templateId = templateId;
        message.dataJson = dataJson;
        message.searchText = searchText;
        message.senderId = senderId;
        message.senderType = senderType;
        message.campusId = campusId;
        return message;
    }

    public TXIMNoticeUser getSender() {
        if (sender == null) {
            sender = new TXIMNoticeUser();
        }
        // senderLocalId goes to the sender's id and senderId to its userId, matching how
        // modelWithJson read them.
        sender.id = senderLocalId;
        sender.userId = senderId;
        sender.type = senderType;
        sender.name = senderName;
        sender.avatar = senderAvatar;
        return sender;
    }

    @Override
    public String toString() {
        return "TXIMNoticeTuple{" +
                "msgId=" + msgId +
                ", time=" + time +
                ", readFlag=" + readFlag +
                ", templateId=" + templateId +
                ", data=" + data +
                ", senderId=" + senderId +
                ", senderType=" + senderType +
                ", senderName='" + senderName + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", campusId=" + campusId +
                ", campusName='" + campusName + '\'' +
                ", campusLogo='" + campusLogo + '\'' +
                '}';
    }
}
