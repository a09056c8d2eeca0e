/*
 * Wraps the notice database of one key with its DAO and an AsyncDispatcher. Each public request
 * packs its DAO work into a Worker, hands it to the dispatcher with the caller's callback and tag,
 * and returns the RequestHandle it gets back. Workers report through result.onResult: queries
 * answer code 0 with their list, and lookups of a single notice answer code 1 with "notice not
 * found" when the notice is absent. markRead is the shared step that keeps box unread counts in
 * line when notices are read or deleted. close stops the dispatcher and then closes the database,
 * which ends the store.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMNoticeDatabase;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBox;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeMessage;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The notices of one user (key: staff id and environment) in the notice database. Every read and
 * write runs on one background thread, in submission order; results come back on the thread that
 * submitted them. A box is one sender's notice thread.
 */
public class NoticeCacheStore {

    public final TXIMNoticeDatabase database;
    public final NoticeDao dao;
    public final AsyncDispatcher dispatcher = new AsyncDispatcher();

    public NoticeCacheStore(Context context, String key) {
        // The key picks the database instance, and dao comes from that same database.
        database = TXIMNoticeDatabase.getInstance(context, key);
        dao = database.getMessageDao();
    }

    public void close() {
        // The dispatcher is stopped before the database is closed, and both fields are final, so
        // the store cannot be reopened afterwards.
        dispatcher.shutdown();
        database.close();
    }

    /** The boxes with their last notice and sender, refreshed whenever the tables change. */
    public LiveData<List<TXIMNoticeBoxTuple>> getNoticeBoxes() {
        // This read goes straight to the DAO's LiveData rather than through the dispatcher, so it
        // takes no callback or tag.
        return dao.getNoticeBoxTuples();
    }

    /** Stores synced notices; ids in readIds were read here already and are stored as read. */
    public RequestHandle saveNoticeTuples(final List<TXIMNoticeTuple> tuples, final Collection<Long> readIds,
                                          final ServiceDataRequester.DataCallback callback, Object tag) {
        // Copies readIds when the request is made, so the queued worker sees the ids as they were
        // at that moment. A null readIds fails here, on the caller's thread.
        final List<Long> ids = new ArrayList<>(readIds);
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // The newest notice that insertNotices returns is dropped, and the callback only
                // gets code 0.
                dao.insertNotices(tuples, ids);
                result.onResult(RequestResult.create(0L), null);
            }
        }, tag);
    }

    /** One sender's notices before the notice beforeMsgId (0: the newest), newest first. */
    public RequestHandle queryNoticeTuples(final long senderId, final int senderType, final long beforeMsgId, final int limit,
                                           ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeTuple>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeTuple>> result) {
                // Passes campus 0, the value queryNoticeMessages documents as every campus.
                result.onResult(RequestResult.create(0L), dao.getNoticeTuples(senderId, senderType, 0, beforeMsgId, limit));
            }
        }, tag);
    }

    /** As queryNoticeTuples, limited to one campus (campusId 0: every campus). */
    public RequestHandle queryNoticeMessages(final long senderId, final int senderType, final long campusId, final long beforeMsgId,
                                             final int limit, ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeTuple>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeTuple>> result) {
                result.onResult(RequestResult.create(0L), dao.getNoticeTuples(senderId, senderType, campusId, beforeMsgId, limit));
            }
        }, tag);
    }

    /** One sender's notices whose search text contains the keyword. */
    public RequestHandle queryNoticeByType(final long senderId, final int senderType, final String keyword,
                                           ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeTuple>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeTuple>> result) {
                // No limit is applied, so every match for the sender is returned.
                result.onResult(RequestResult.create(0L), dao.searchNoticeTuples(senderId, senderType, keyword));
            }
        }, tag);
    }

    /** Boxes whose sender or notices match the keyword, at most limit. */
    public RequestHandle searchNoticeBoxes(final String keyword, final int limit,
                                           ServiceDataRequester.ListCallback<TXIMNoticeBoxSearchTuple> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeBoxSearchTuple>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeBoxSearchTuple>> result) {
                result.onResult(RequestResult.create(0L), dao.searchBoxes(keyword, limit));
            }
        }, tag);
    }

    /** All notices of one sender, which are marked read here (the box's unread count drops to 0). */
    public RequestHandle loadNoticeMessages(final long senderId, final int senderType,
                                            ServiceDataRequester.ListCallback<TXIMNoticeMessage> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeMessage>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeMessage>> result) {
                // markRead sets readFlag 1 on these same objects. The callback therefore receives
                // the messages already marked read, whatever their state was when they were
                // loaded.
                List<TXIMNoticeMessage> messages = dao.getMessages(senderId, senderType);
                markRead(messages);
                result.onResult(RequestResult.create(0L), messages);
            }
        }, tag);
    }

    /** The notices about one business object (bizType, bizKey), which are marked read here. */
    public RequestHandle loadNoticeMessagesBySource(final int bizType, final String bizKey,
                                                    ServiceDataRequester.ListCallback<TXIMNoticeMessage> callback, Object tag) {
        return dispatcher.submitList(callback, new AsyncDispatcher.Worker<List<TXIMNoticeMessage>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMNoticeMessage>> result) {
                // Read marking works as in loadNoticeMessages. The messages may come from several
                // senders, and markRead looks up each one's own box.
                List<TXIMNoticeMessage> messages = dao.getMessagesByBiz(bizType, bizKey);
                markRead(messages);
                result.onResult(RequestResult.create(0L), messages);
            }
        }, tag);
    }

    /** Delivers the notice with this id (null if unknown) as the callback's data. */
    public RequestHandle queryNoticeById(final long noticeId, final ServiceDataRequester.DataCallback callback, Object tag) {
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // The notice goes to the callback directly as the data argument of dispatchVoid,
                // and result is not used. An unknown id is sent as null data with code 0.
                dispatcher.dispatchVoid(RequestResult.create(0L), callback, dao.getMessage(noticeId), true);
            }
        }, tag);
    }

    /** Marks one notice read and takes it off its box's unread count. */
    public RequestHandle markNoticeRead(final long noticeId, ServiceDataRequester.DataCallback callback, Object tag) {
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                TXIMNoticeMessage message = dao.getMessage(noticeId);
                // An unknown id answers code 1 and changes nothing.
                if (message == null) {
                    result.onResult(RequestResult.create(1L, "notice not found"), null);
                    return;
                }
                // The notice is wrapped in a one-element list so markRead can be reused. markRead
                // skips a notice that is already read, leaving the box count as it is.
                List<TXIMNoticeMessage> messages = new ArrayList<>();
                messages.add(message);
                markRead(messages);
                result.onResult(RequestResult.create(0L), null);
            }
        }, tag);
    }

    /** Removes one sender's box from the list (its notices stay stored). */
    public RequestHandle queryNoticeCount(final long senderId, final int senderType, ServiceDataRequester.DataCallback callback, Object tag) {
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // A sender without a box still answers code 0.
                TXIMNoticeBox box = dao.getNoticeBox(senderId, senderType);
                if (box != null) {
                    // delFlag 1 hides the box. insertNotices sets it back to 0 when this sender's
                    // next notice is stored, so the box returns. unReadNum is cleared, but the
                    // notices' own readFlag stays as it was.
                    box.delFlag = 1;
                    box.unReadNum = 0;
                    dao.updateBox(box);
                }
                result.onResult(RequestResult.create(0L), null);
            }
        }, tag);
    }

    /** Pins one sender's box to the top of the list (stick true) or unpins it. */
    public RequestHandle queryNoticeBoxFlag(final long senderId, final int senderType, final boolean stick,
                                            ServiceDataRequester.DataCallback callback, Object tag) {
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                TXIMNoticeBox box = dao.getNoticeBox(senderId, senderType);
                if (box != null) {
                    // Pinning stores the current time in milliseconds, and pinning again replaces
                    // it with the later time; null unpins.
                    box.stickTime = stick ? System.currentTimeMillis() : null;
                    dao.updateBox(box);
                }
                result.onResult(RequestResult.create(0L), null);
            }
        }, tag);
    }

    /** Deletes one stored notice (an unread one is counted read first). */
    public RequestHandle deleteNotice(final long noticeId, ServiceDataRequester.DataCallback callback, Object tag) {
        return dispatcher.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                TXIMNoticeMessage message = dao.getMessage(noticeId);
                if (message == null) {
                    result.onResult(RequestResult.create(1L, "notice not found"), null);
                    return;
                }
                List<TXIMNoticeMessage> messages = new ArrayList<>();
                messages.add(message);
                // The notice is marked read before its row is deleted, so an unread notice still
                // lowers its box's unread count by one.
                markRead(messages);
                dao.deleteMessage(message);
                result.onResult(RequestResult.create(0L), null);
            }
        }, tag);
    }

    /** Marks the unread ones of these notices read and lowers their boxes' unread counts. */
    public final void markRead(List<TXIMNoticeMessage> messages) {
        // Runs its DAO calls on the calling thread; within this class that is always a worker. The
        // box is looked up per message, so each sender's box drops by its own count. Example: a
        // box with unReadNum 3, given two unread notices and one read notice of that sender, ends
        // at 1.
        for (TXIMNoticeMessage message : messages) {
            // A null readFlag counts as unread.
            if (message.readFlag != null && message.readFlag == 1) {
                continue;
            }
            message.readFlag = 1;
            dao.updateMessage(message);
            TXIMNoticeBox box = dao.getNoticeBox(message.senderId, message.senderType);
            // The count never goes below 0, and a box whose count is null is left alone.
            if (box != null && box.unReadNum != null && box.unReadNum > 0) {
                box.unReadNum = box.unReadNum - 1;
                dao.updateBox(box);
            }
        }
    }
}
