/*
 * Holds one notice conversation per sender as the stored fields of a box row, with identity taken
 * from the sender alone.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * 通知聊天会话，按照发送者分会话
 */

public class TXIMNoticeBox extends TXDataModel {
    // TXIMNoticeBox需要保存的字段
    public Long id;
    public Long senderId; // 发送者id
    public Integer senderType; // 发送者类型
    public Long lastMsgId; // 最后一条消息id
    public Long stickTime;
    /**
     * New boxes start with delFlag 0 rather than null.
     */
    public Integer delFlag = 0;
    public Integer unReadNum;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || TXIMNoticeBox.class != o.getClass())
            return false;

        TXIMNoticeBox message = (TXIMNoticeBox) o;

        // Two boxes are equal when senderType and senderId match, whatever their id, lastMsgId or
        // counts; both fields must be set before equals or hashCode is called.
        return senderType.equals(message.senderType) && senderId.equals(message.senderId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so boxes that are equal by sender also hash alike.
        int result = senderId.hashCode();
        result = 31 * result + senderType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TXIMNoticeBox{" +
                "id=" + id +
                ", senderId=" + senderId +
                ", senderType=" + senderType +
                ", lastMsgId=" + lastMsgId +
                ", stickTime=" + stickTime +
                ", delFlag=" + delFlag +
                ", unReadNum=" + unReadNum +
                '}';
    }
}
