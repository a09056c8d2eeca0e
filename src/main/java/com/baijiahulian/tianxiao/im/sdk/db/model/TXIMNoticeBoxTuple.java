/*
 * Carries the flattened data for one row of the conversation list: the box fields, the newest
 * message, and the sender's display name and avatar. getBox turns the box part back into a
 * TXIMNoticeBox for storage or comparison.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import unnamed.DateFormatter;

/**
 * 对一个会话的封装，包含需要显示到conversation列表视图的数据
 */

public class TXIMNoticeBoxTuple extends TXDataModel {
    // 对外需要的字段
    public Long id;
    public Long stickTime;
    public Integer delFlag;
    public Integer unReadNum;
    public Long msgId; // 最新一条消息id
    public DateFormatter time; // msgId时间
    public Integer readFlag; // msgId已读标记
    public Integer templateId; // 消息模板id
    public TXIMNoticeData data; // 消息内容
    public String dataJson;
    public Long senderLocalId;
    public Long senderId;
    public Integer senderType;
    public String senderName; // sender显示名
    public String senderAvatar; // sender头像

    public TXIMNoticeBox box;

    /**
     * The box is created on the first call and then reused. Each call overwrites its seven fields
     * from this tuple, so the tuple holds the real values and direct edits to the box are lost on
     * the next call. msgId is copied into lastMsgId.
     */
    public TXIMNoticeBox getBox() {
        if (box == null) {
            box = new TXIMNoticeBox();
        }
        box.id = id;
        box.stickTime = stickTime;
        box.delFlag = delFlag;
        box.unReadNum = unReadNum;
        box.lastMsgId = msgId;
        box.senderId = senderId;
        box.senderType = senderType;
        return box;
    }

    @Override
    public String toString() {
        return "TXIMNoticeBoxTuple{" +
                "id=" + id +
                ", stickTime=" + stickTime +
                ", delFlag=" + delFlag +
                ", unReadNum=" + unReadNum +
                ", msgId=" + msgId +
                ", time=" + time +
                ", readFlag=" + readFlag +
                ", templateId=" + templateId +
                ", data=" + data +
                ", dataJson='" + dataJson + '\'' +
                ", senderLocalId=" + senderLocalId +
                ", senderId=" + senderId +
                ", senderType=" + senderType +
                ", senderName='" + senderName + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", box=" + box +
                '}';
    }
}
