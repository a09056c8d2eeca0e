/*
 * Holds one conversation row for greenDAO: the full constructor fills the stored columns, while
 * lastMessage, toUser and messages are filled separately. __setDaoSession binds the entity to a
 * MessageDaoSession. getMessages and update both need that binding and throw DaoException without
 * it. getMessages loads the conversation's messages once and caches them until resetMessages
 * clears the list. Locking on the entity guards only storing and clearing that cache.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMDataModel;

import java.util.List;

import de.greenrobot.dao.DaoException;

import unnamed.DateFormatter;
import unnamed.MessageDaoSession;

/**
 * One chat of the signed-in user (owner) with another user, as stored by greenDAO, with the
 * other user and the last message filled in by the queries that read it.
 */
public class TXIMConversation extends TXIMDataModel {
    public Long id;
    public long ownerId;
    public int ownerType;
    public long toId;
    public int toType;
    public String lastMsgId;
    /** A conversation the user starts (by sending) has nothing unread. */
    public Integer unreadNum = 0;
    public Integer status;
    public DateFormatter timestamp;
    public Integer type;
    public String firstMsgId;
    public Long stickTime;
    public TXIMMessage lastMessage;
    public TXIMUser toUser;
    public List<TXIMMessage> messages;

    /**
     * Transient, so Java serialization skips them. Both are set together by __setDaoSession and
     * stay null for an entity made with new until it is attached.
     */
    public transient MessageDaoSession daoSession;
    public transient TXIMConversationDao myDao;

    public TXIMConversation() {
    }

    public TXIMConversation(Long id) {
        this.id = id;
    }

    /**
     * Takes every stored column, so a null unreadNum passed here replaces the default of 0.
     */
    public TXIMConversation(Long id, long ownerId, int ownerType, long toId, int toType, String lastMsgId, Integer unreadNum, Integer status, DateFormatter timestamp, Integer type, String firstMsgId, Long stickTime) {
        this.id = id;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.toId = toId;
        this.toType = toType;
        this.lastMsgId = lastMsgId;
        this.unreadNum = unreadNum;
        this.status = status;
        this.timestamp = timestamp;
        this.type = type;
        this.firstMsgId = firstMsgId;
        this.stickTime = stickTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(MessageDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and update then throws.
        myDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getOwnerId() { return ownerId; }
    public void setOwnerId(long ownerId) { this.ownerId = ownerId; }
    public int getOwnerType() { return ownerType; }
    public void setOwnerType(int ownerType) { this.ownerType = ownerType; }
    public long getToId() { return toId; }
    public void setToId(long toId) { this.toId = toId; }
    public int getToType() { return toType; }
    public void setToType(int toType) { this.toType = toType; }
    public String getLastMsgId() { return lastMsgId; }
    public void setLastMsgId(String lastMsgId) { this.lastMsgId = lastMsgId; }
    public Integer getUnreadNum() { return unreadNum; }
    public void setUnreadNum(Integer unreadNum) { this.unreadNum = unreadNum; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public DateFormatter getTimestamp() { return timestamp; }
    public void setTimestamp(DateFormatter timestamp) { this.timestamp = timestamp; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getFirstMsgId() { return firstMsgId; }
    public void setFirstMsgId(String firstMsgId) { this.firstMsgId = firstMsgId; }
    public Long getStickTime() { return stickTime; }
    public void setStickTime(Long stickTime) { this.stickTime = stickTime; }

    /**
     * Sets the type of the user at the other end.
     */
    public void setUserType(int userType) {
        // Writes toType, so this and setToType change the same field.
        this.toType = userType;
    }

    /** To-many relationship, resolved on first access and kept until resetMessages. */
    public List<TXIMMessage> getMessages() {
        if (messages == null) {
            // Checked only when nothing is cached, so an entity whose messages field was already
            // assigned works without a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The first to store
            // its list wins and the other result is dropped. Rows match ConversationId equal to
            // this id, ordered by MsgId ascending.
            List<TXIMMessage> messagesNew = daoSession.getMessageDao().queryBuilder()
                    .where(TXIMMessageDao.Properties.ConversationId.eq(id))
                    .orderAsc(TXIMMessageDao.Properties.MsgId)
                    .build().list();
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessages() {
        // Takes the same lock as the store in getMessages, so a reset cannot interleave with its
        // check-and-set. A list already returned to callers is not changed.
        messages = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
