/*
 * Parses one chat message from JSON: its ids, types, sender and receiver, send time, and a content
 * object whose form MessageContent.create picks from msgType. The getters and setters expose the
 * same public fields, and getMsgType and setMsgType box the int as an Integer.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.MessageContent;

public class TXIMMessageModel extends TXIMDataModel {
    @SerializedName("msgId")
    public String msgId;//消息Id
    @SerializedName("msgType")
    public int msgType;//消息类型
    @SerializedName("receiver")
    public long receiverId;
    @SerializedName("receiverType")
    public int receiverType;//接收方类型
    @SerializedName("sender")
    public long senderId;
    @SerializedName("senderType")
    public int senderType;
    @SerializedName("time")
    public DateFormatter timestamp;//时间
    @SerializedName("content")
    public MessageContent content;

    public static TXIMMessageModel modelWithJson(JsonElement jsonElement) {
        TXIMMessageModel model = new TXIMMessageModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // A missing id becomes the text "0", not an empty string or null.
            model.msgId = JsonUtils.getString(jsonObject, "msgId", "0");
            // msgType must be read before the content is built below, because
            // MessageContent.create takes it as its type argument.
            model.msgType = JsonUtils.getInt(jsonObject, "msgType", 0);
            model.receiverId = JsonUtils.getLong(jsonObject, "receiver", 0);
            model.receiverType = JsonUtils.getInt(jsonObject, "receiverType", 0);
            model.senderId = JsonUtils.getLong(jsonObject, "sender", 0);
            model.senderType = JsonUtils.getInt(jsonObject, "senderType", 0);
            // A message without "time" is stamped with the moment of parsing, so two parses of the
            // same JSON can give different timestamps.
            long l = JsonUtils.getLong(jsonObject, "time", new Date().getTime());
            model.timestamp = new DateFormatter(l);

            // content is built according to the message type
            model.content = MessageContent.create(model.msgType, JsonUtils.toJson(JsonUtils.getJsonObject(jsonObject, "content")));

        }
        // On invalid input every field keeps its Java default, so content and timestamp are null.
        return model;
    }


    public MessageContent getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Boxes the int, so the result is never null.
     */
    public Integer getMsgType() {
        return msgType;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public long getSenderId() {
        return senderId;
    }

    public int getSenderType() {
        return senderType;
    }

    public DateFormatter getTimestamp() {
        return timestamp;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException.
     */
    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setTimestamp(DateFormatter timestamp) {
        this.timestamp = timestamp;
    }
}
