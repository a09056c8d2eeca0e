/*
 * Screen side of a receiver list. Refresh and load-more each have their own success and failure
 * callbacks, which fit load modes 1 and 2 of ReceiverPresenter. Failures carry a numeric code and
 * a message. The unread and read counts arrive through a separate callback.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;

import java.util.List;

/**
 * A WeChat message's receiver list as StudentReceiverPresenter drives it.
 */
public interface ReceiverView {
    void setPresenter(ReceiverPresenter presenter);

    CampusContext getTxContext();

    boolean isActive();

    void onRefreshSuccess(List<TXMStudentReceiverModel> modelList);

    void onLoadMoreSuccess(List<TXMStudentReceiverModel> modelList);

    void onRefreshFailed(long code, String message);

    void onLoadMoreFailed(long code, String message);

    void onCountsLoaded(int unreadCount, int readCount);
}
