/*
 * Each user action becomes one IMService or NoticeCacheStore request, and its callback calls back
 * into the view. The sender is fixed at construction. campusId can change through changeFilter and
 * is read by every later refresh and loadMore. Nothing here keeps a list of notices;
 * handleNewNotices only filters what it is given against the sender, the campus and the id the
 * caller passes.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

import java.util.ArrayList;
import java.util.List;

/**
 * NoticeDetailPresenter over the notice store of IMService: pages of one sender's notices,
 * newest first, optionally of one campus.
 */
public class NoticeDetailPresenterImpl implements NoticeDetailPresenter {

    /**
     * Row count requested by both refresh and loadMore.
     */
    public static final int PAGE_SIZE = 20;

    public long senderId;
    public int senderType;
    public long campusId;
    public NoticeDetailView view;

    public NoticeDetailPresenterImpl(long senderId, int senderType, long campusId, NoticeDetailView view) {
        this.senderId = senderId;
        this.senderType = senderType;
        this.campusId = campusId;
        this.view = view;
        // The presenter registers itself with the view during construction, so the view must be
        // ready to take it at that point.
        view.setPresenter(this);
    }

    @Override
    public void refresh(final long targetMsgId) {
        IMService.getInstance().queryNoticeMessages(senderId, senderType, campusId, 0L, PAGE_SIZE,
                new ServiceDataRequester.ListCallback<TXIMNoticeTuple>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXIMNoticeTuple> list, Object data) {
                        // A null list shows as an empty page, and the response code is not read.
                        List<TXIMNoticeTuple> tuples = list == null ? new ArrayList<TXIMNoticeTuple>() : list;
                        if (targetMsgId > 0L) {
                            TXIMNoticeTuple target = null;
                            // The loop has no break, so if several tuples shared the id, the last
                            // one would become the target. A target outside this first page stays
                            // null.
                            for (TXIMNoticeTuple tuple : tuples) {
                                if (tuple.msgId != null && tuple.msgId == targetMsgId) {
                                    target = tuple;
                                }
                            }
                            view.showNoticeListWithTarget(tuples, target);
                        } else {
                            view.showNoticeList(tuples, false);
                        }
                    }
                }, null);
    }

    @Override
    public void loadMore(long senderId, int senderType, long msgId) {
        // Uses the sender given by the caller but the presenter's current campusId, and returns
        // notices older than msgId.
        IMService.getInstance().queryNoticeMessages(senderId, senderType, campusId, msgId, PAGE_SIZE,
                new ServiceDataRequester.ListCallback<TXIMNoticeTuple>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXIMNoticeTuple> list, Object data) {
                        view.showNoticeList(list == null ? new ArrayList<TXIMNoticeTuple>() : list, true);
                    }
                }, null);
    }

    @Override
    public void markRead(long msgId) {
        IMService.getInstance().markNoticeRead(msgId);
    }

    @Override
    public void markAllRead() {
        IMService.getInstance().queryNoticeMessagesAck(senderId, senderType, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                // Only a success reloads the first page; on failure nothing is shown.
                if (response.code == 0) {
                    refresh(0L);
                }
            }
        }, null);
    }

    @Override
    public void deleteNotice(final TXIMNoticeTuple tuple) {
        NoticeCacheStore store = IMService.getInstance().cacheStore;
        // Without a cache store or a notice id, nothing is deleted and the view is not told.
        if (store == null || tuple.msgId == null) {
            return;
        }
        store.deleteNotice(tuple.msgId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (response.code == 0) {
                    view.onNoticeDeleted(tuple);
                } else {
                    view.showResultMessage(tuple.msgId, response.message, false);
                }
            }
        }, null);
    }

    @Override
    public void handleNewNotices(List<TXIMNoticeTuple> newTuples, long latestMsgId) {
        ArrayList<TXIMNoticeTuple> fresh = new ArrayList<>();
        // Example: for sender 7, type 1, campus 3 and latestMsgId 50, a tuple with id 51 from
        // campus 3 is kept. Id 50, a tuple with no campus, or one from campus 4 is dropped. With
        // campusId 0 the campus is not checked.
        for (TXIMNoticeTuple tuple : newTuples) {
            if (tuple.senderId == null || tuple.senderId != senderId
                    || tuple.senderType == null || tuple.senderType != senderType
                    || tuple.msgId == null || tuple.msgId <= latestMsgId) {
                continue;
            }
            if (campusId != 0L && (tuple.campusId == null || tuple.campusId != campusId)) {
                continue;
            }
            fresh.add(tuple);
        }
        // The view is called only when at least one tuple passed the filter.
        if (!fresh.isEmpty()) {
            view.onNewNotices(fresh);
        }
    }

    @Override
    public void changeFilter(long campusId) {
        // Set before refresh so its query already uses the new campus; target id 0 skips the
        // target lookup.
        this.campusId = campusId;
        refresh(0L);
    }
}
