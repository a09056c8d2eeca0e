/*
 * Carries one search hit: a copy of a conversation's stored fields plus the number of matching
 * messages, filled in by TXIMConversationDao.readConversationSearch.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

public class TXIMConversationSearch extends TXIMConversation {

    /**
     * Taken from the COUNT column of searchConversations; it stays null until that reader sets it.
     */
    public Integer searchMsgNum;

    /**
     * Copies only the twelve column fields. lastMessage, toUser and the session are not copied
     * here; readConversationSearch assigns lastMessage and calls attachEntity afterwards.
     */
    public TXIMConversationSearch(TXIMConversation conversation) {
        this.id = conversation.id;
        this.ownerId = conversation.ownerId;
        this.ownerType = conversation.ownerType;
        this.toId = conversation.toId;
        this.toType = conversation.toType;
        this.lastMsgId = conversation.lastMsgId;
        this.unreadNum = conversation.unreadNum;
        this.status = conversation.status;
        this.timestamp = conversation.timestamp;
        this.type = conversation.type;
        this.firstMsgId = conversation.firstMsgId;
        this.stickTime = conversation.stickTime;
    }

    @Override
    public String toString() {
        return "TXIMConversationSearch{" +
                "searchMsgNum=" + searchMsgNum +
                ", id=" + id +
                ", ownerId=" + ownerId +
                ", ownerType=" + ownerType +
                ", toId=" + toId +
                ", toType=" + toType +
                ", lastMsgId='" + lastMsgId + '\'' +
                ", unreadNum=" + unreadNum +
                ", status=" + status +
                ", timestamp=" + timestamp +
                ", type=" + type +
                ", firstMsgId='" + firstMsgId + '\'' +
                ", stickTime=" + stickTime +
                ", lastMessage=" + lastMessage +
                ", toUser=" + toUser +
                '}';
    }
}
