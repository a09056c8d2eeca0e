/*
 * Adds to a conversation list tuple the number of messages a search matched in that conversation.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

public class TXIMNoticeBoxSearchTuple extends TXIMNoticeBoxTuple {

    public Integer searchMsgNum; // 搜索到的消息数

    @Override
    public String toString() {
        // Prints searchMsgNum first and then the inherited fields, leaving out the box reference
        // that the parent's toString includes.
        return "TXIMNoticeBoxSearchTuple{" +
                "searchMsgNum=" + searchMsgNum +
                ", id=" + id +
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
                '}';
    }
}
