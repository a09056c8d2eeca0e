/*
 * Holds one stored chat message as a greenDAO entity, with getters and setters over its fields.
 * Once __setDaoSession has given it a session, delete, refresh and update forward to the session's
 * message DAO. getTXIMConversation loads the owning conversation on demand through the
 * conversation DAO, keyed by conversationId. Without a session these calls throw DaoException.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.MessageContent;
import unnamed.MessageDaoSession;

/**
 * 消息实体定义
 */
public class TXIMMessage extends TXIMMessageModel {

    /******** message content default status*/
    public static final int STATUS_INIT = 0;//初始

    public static final int STATUS_SEND_ING = 1;//发送中
    public static final int STATUS_SEND_SUCC = 2;//发送成功
    public static final int STATUS_SEND_FAIL = 3;//发送失败

    public static final int STATUS_DOWN_ING = 4;//下载中
    public static final int STATUS_DOWN_SUCC = 5;//下载成功
    public static final int STATUS_DOWN_FAIL = 6;//下载失败

    /******** message content flag*/
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_DELETE = 1;

    /**
     * 属性
     */
    public Long id;
    public String msgId;
    public long senderId;//发送者id
    public int senderType;//发送者类型
    public int senderRole;//发送者身份
    public long receiverId;//接收者id
    public int receiverType;//接收者类型
    public int receiverRole;//接受者身份
    public MessageContent content;//消息内容
    public int msgType;//消息类型
    public DateFormatter timestamp;
    public Integer status;//发送状态：0-init,1-sending,2-success,3-fail
    public Integer played;//是否已被播放
    public Integer read;//是否已被阅读
    public String ext;
    public String sign;
    public Integer flag;
    /**
     * Key of the owning conversation row: getTXIMConversation loads by it and setTXIMConversation
     * overwrites it.
     */
    public long conversationId;
    /**
     * TXIMConversationDao.searchConversations matches this with LIKE; setContent refreshes it from
     * the content's getType().
     */
    public String searchText;//for search

    /** Used to resolve relations */
    public transient MessageDaoSession daoSession;

    /** Used for active entity operations. */
    public transient TXIMMessageDao myDao;

    public TXIMConversation tXIMConversation;
    /**
     * The conversationId for which tXIMConversation was last loaded or set. Null means it has not
     * been resolved yet, and a mismatch with conversationId forces a reload.
     */
    public Long tXIMConversation__resolvedKey;

    public TXIMMessage(Long id) {
        this.id = id;
    }

    /**
     * senderRole and receiverRole are not parameters and keep their default 0; flag is taken as an
     * int and boxed into the Integer field.
     */
    public TXIMMessage(Long id, String msgId, long senderId, int senderType, long receiverId, int receiverType, int msgType, MessageContent content, DateFormatter timestamp, Integer status, Integer played, Integer read, String ext, String sign, int flag, long conversationId, String searchText) {
        this.id = id;
        this.msgId = msgId;
        this.senderId = senderId;
        this.senderType = senderType;
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.content = content;
        this.msgType = msgType;
        this.timestamp = timestamp;
        this.status = status;
        this.played = played;
        this.read = read;
        this.ext = ext;
        this.sign = sign;
        this.flag = flag;
        this.conversationId = conversationId;
        this.searchText = searchText;
    }

    public TXIMMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public long getSenderId() {
        return senderId;
    }

    @Override
    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    @Override
    public int getSenderType() {
        return senderType;
    }

    @Override
    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    @Override
    public long getReceiverId() {
        return receiverId;
    }

    @Override
    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public int getReceiverType() {
        return receiverType;
    }

    @Override
    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public int getReceiverRole() {
        return receiverRole;
    }

    public void setReceiverRole(int receiverRole) {
        this.receiverRole = receiverRole;
    }

    @Override
    public MessageContent getContent() {
        return content;
    }

    @Override
    public void setContent(MessageContent contentModel) {
        // Setting the content also rewrites searchText from content.getType(), or sets it to null
        // when the content is null. This overwrites any value set earlier through setSearchText.
        this.content = contentModel;
        this.searchText = null != content ? content.getType() : null;
    }

    @Override
    public Integer getMsgType() {
        return msgType;
    }

    @Override
    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    @Override
    public DateFormatter getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(DateFormatter timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPlayed() {
        // A null played value reads as 0.
        return null == this.played ? 0 : this.played;
    }

    public void setPlayed(Integer played) {
        this.played = played;
    }

    public Integer getRead() {
        // A null read value reads as 0.
        return null == read ? 0 : read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public String toString() {
        // Serializes the whole object through JsonUtils instead of listing fields by hand.
        return JsonUtils.toJson(this);
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only an entity that was given a session through __setDaoSession has myDao; otherwise
        // this throws instead of deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(MessageDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so delete, refresh and update throw afterwards.
        myDao = daoSession != null
                ? daoSession.getMessageDao()
                : null;
    }

    /** To-one relationship, resolved on first access. */
    public TXIMConversation getTXIMConversation() {
        long __key = this.conversationId;
        // Loads only when the key has changed since the last resolve. For example, resolved at 5
        // and then conversationId set to 7, the next call loads row 7. The load runs outside the
        // lock and only the two assignments are synchronized. If no row has that key, load returns
        // null and that null is cached for the key.
        if (tXIMConversation__resolvedKey == null || !tXIMConversation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TXIMConversationDao targetDao = daoSession.getConversationDao();
            TXIMConversation tXIMConversationNew = targetDao.load(__key);
            synchronized (this) {
                tXIMConversation = tXIMConversationNew;
                tXIMConversation__resolvedKey = __key;
            }
        }
        return tXIMConversation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTXIMConversation(TXIMConversation tXIMConversation) {
        if (tXIMConversation == null) {
            throw new DaoException("To-one property 'conversationId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tXIMConversation = tXIMConversation;
            // getId() returns a Long that is unboxed into the primitive conversationId, so the
            // conversation must already have an id. The resolved key is set to match, so the next
            // getTXIMConversation returns this object without loading.
            conversationId = tXIMConversation.getId();
            tXIMConversation__resolvedKey = conversationId;
        }
    }

}
