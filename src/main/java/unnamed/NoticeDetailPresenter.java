/*
 * Contract between the one-sender notice screen and its logic; NoticeDetailPresenterImpl answers
 * each call by pushing results back into the view.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

import java.util.List;

/**
 * Loads and changes the stored notices of one sender for NoticeDetailView.
 */
public interface NoticeDetailPresenter {

    /** Loads the newest page; a positive targetMsgId is looked up in it for the view to show. */
    void refresh(long targetMsgId);

    /** Loads the page older than msgId. */
    void loadMore(long senderId, int senderType, long msgId);

    void markRead(long msgId);

    /**
     * Marks every notice of the sender read; the implementation reloads the first page only on
     * success.
     */
    void markAllRead();

    void deleteNotice(TXIMNoticeTuple tuple);

    /** Passes on the notices of this sender (and campus) newer than latestMsgId. */
    void handleNewNotices(List<TXIMNoticeTuple> newTuples, long latestMsgId);

    /** Shows one campus's notices only (0: every campus). */
    void changeFilter(long campusId);
}
