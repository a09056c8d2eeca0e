/*
 * Callbacks the presenter uses to push pages, new notices, deletions and errors into the screen;
 * the presenter itself holds no views.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice list of one sender (TXIMNoticeDetailListActivity) as its presenter drives it.
 */
public interface NoticeDetailView {

    void setPresenter(NoticeDetailPresenter presenter);

    /** Notices that arrived while the list is open; they go on top. */
    void onNewNotices(ArrayList<TXIMNoticeTuple> newTupleList);

    /**
     * Called with isSuccess false and the server's message when deleting a notice fails.
     */
    void showResultMessage(long msgId, String message, boolean isSuccess);

    void onNoticeDeleted(TXIMNoticeTuple tuple);

    /** A first page (isMore false) or the next older page. */
    void showNoticeList(List<? extends TXIMNoticeTuple> noticeTupleList, boolean isMore);

    /** A first page holding the notice the screen was opened at (null when it is not in it). */
    void showNoticeListWithTarget(List<? extends TXIMNoticeTuple> noticeTupleList, TXIMNoticeTuple targetTuple);

    int getDataCount();
}
