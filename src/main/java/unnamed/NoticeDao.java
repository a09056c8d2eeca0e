/*
 * Declares the raw table operations that a database layer implements and builds one composite
 * write, insertNotices, on top of them. insertNotices handles each tuple in turn. It upserts the
 * message by id, the sender by sender id and type, and the campus by id, then creates or advances
 * the sender's box. Callers such as NoticeCacheStore run it inside their own worker.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBox;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeCampus;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeMessage;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeUser;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Access to the notice database (tables message, box, user and campus); NoticeDaoImpl runs the
 * queries. A box is one sender's notice thread: its last message and its unread count.
 */
public abstract class NoticeDao {

    public abstract void deleteMessage(TXIMNoticeMessage message);

    public abstract List<TXIMNoticeMessage> getMessagesByBiz(int bizType, String bizKey);

    public abstract void insertBoxes(Collection<TXIMNoticeBox> boxes);

    public abstract void insertCampuses(Collection<TXIMNoticeCampus> campuses);

    public abstract void insertMessages(Collection<TXIMNoticeMessage> messages);

    public abstract void insertUsers(Collection<TXIMNoticeUser> users);

    public abstract List<TXIMNoticeTuple> searchNoticeTuples(long senderId, int senderType, String keyword);

    public abstract TXIMNoticeBox getNoticeBox(long senderId, int senderType);

    public abstract TXIMNoticeMessage getLatestMessage(long senderId, int senderType);

    public abstract List<TXIMNoticeTuple> getNoticeTuples(long senderId, int senderType, long campusId,
                                                          long beforeMsgId, int limit);

    public abstract List<TXIMNoticeMessage> getMessages(long senderId, int senderType);

    /**
     * Returned as LiveData, so callers observe it instead of querying it through a worker.
     */
    public abstract LiveData<List<TXIMNoticeBoxTuple>> getNoticeBoxTuples();

    public abstract TXIMNoticeCampus getCampus(long id);

    public abstract TXIMNoticeMessage getMessage(long id);

    public abstract TXIMNoticeUser getUser(long userId, int type);

    public abstract List<TXIMNoticeBoxSearchTuple> searchBoxes(String keyword, int limit);

    public abstract void updateBox(TXIMNoticeBox box);

    public abstract void updateMessage(TXIMNoticeMessage message);

    public abstract void updateBoxes(Collection<TXIMNoticeBox> boxes);

    public abstract void updateCampuses(Collection<TXIMNoticeCampus> campuses);

    public abstract void updateMessages(Collection<TXIMNoticeMessage> messages);

    public abstract void updateUsers(Collection<TXIMNoticeUser> users);

    /**
     * Stores the notices with their senders and campuses (new rows inserted, known ones updated)
     * and moves each sender's box to its newest notice. A notice whose id is in removeMessageIds
     * was already read here (its read report to the server failed), so it is stored as read and
     * not counted as unread. Returns the newest notice stored, or null for an empty list.
     */
    public TXIMNoticeMessage insertNotices(List<TXIMNoticeTuple> tuples, Collection<Long> removeMessageIds) {
        TXIMNoticeMessage latest = null;
        // A null list is treated like an empty one: nothing is written and null is returned.
        if (tuples == null) {
            return null;
        }
        for (TXIMNoticeTuple tuple : tuples) {
            TXIMNoticeMessage message = tuple.getMessage();
            // A notice missing its id, sender id or sender type is skipped entirely, and no
            // message, sender, campus or box row is touched for it.
            if (message.id == null || message.senderId == null || message.senderType == null) {
                continue;
            }
            if (removeMessageIds != null && removeMessageIds.contains(message.id)) {
                // Set before the message is written, so the stored row is read and the box count
                // below is not raised.
                message.readFlag = 1;
            }
            // isNew decides both insert versus update and whether the box's unread count may grow,
            // so a notice synced twice is counted once.
            boolean isNew = getMessage(message.id) == null;
            if (isNew) {
                insertMessages(Collections.singletonList(message));
            } else {
                updateMessages(Collections.singletonList(message));
            }

            TXIMNoticeUser sender = tuple.getSender();
            TXIMNoticeUser oldSender = getUser(message.senderId, message.senderType);
            if (oldSender == null) {
                // The tuple's sender takes the id of the stored row, or null for a new row. The
                // update therefore overwrites the user row found by sender id and type, not a row
                // named by whatever id the tuple carried.
                sender.id = null;
                insertUsers(Collections.singletonList(sender));
            } else {
                sender.id = oldSender.id;
                updateUsers(Collections.singletonList(sender));
            }

            // A campus is written only when the tuple names one, keyed by the campus's own id.
            if (tuple.campusId != null) {
                TXIMNoticeCampus campus = tuple.getCampus();
                if (getCampus(campus.id) == null) {
                    insertCampuses(Collections.singletonList(campus));
                } else {
                    updateCampuses(Collections.singletonList(campus));
                }
            }

            // A null readFlag counts as unread, as it does in NoticeCacheStore.markRead.
            boolean unread = message.readFlag == null || message.readFlag != 1;
            TXIMNoticeBox box = getNoticeBox(message.senderId, message.senderType);
            if (box == null) {
                box = new TXIMNoticeBox();
                box.senderId = message.senderId;
                box.senderType = message.senderType;
                box.lastMsgId = message.id;
                // A new box starts at 1 only for a first-seen unread notice, and at 0 otherwise.
                box.unReadNum = isNew && unread ? 1 : 0;
                insertBoxes(Collections.singletonList(box));
            } else {
                // lastMsgId only moves forward, so an older notice arriving late never replaces
                // the box's last notice. Example: with lastMsgId 100 and unReadNum 2, a new unread
                // notice 105 gives lastMsgId 105 and unReadNum 3. Storing the same notice again
                // leaves both unchanged.
                if (box.lastMsgId == null || box.lastMsgId < message.id) {
                    box.lastMsgId = message.id;
                }
                if (isNew && unread) {
                    box.unReadNum = (box.unReadNum == null ? 0 : box.unReadNum) + 1;
                }
                // Any stored notice, even an old one, brings back a box hidden with delFlag 1.
                box.delFlag = 0;
                updateBox(box);
            }

            // "Newest" is decided by id, not by position in the list.
            if (latest == null || latest.id < message.id) {
                latest = message;
            }
        }
        return latest;
    }
}
