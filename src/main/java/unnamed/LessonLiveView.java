package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Contract for a live lesson message screen. Send results are reported per message id, with the
 * content that was sent.
 */
public interface LessonLiveView extends ValueCallback2<LiveMessageView> {
    void showMessages(List<TXWLMessageModel> resultArray);

    void appendMessages(List<TXWLMessageModel> resultArray, int lastMsgId);

    void showShareInfo(ShareParams shareParams);

    boolean isActive();

    CampusContext getTxContext();

    void showMessage(TXWLMessageModel model);

    void showToast(String msg);

    void setUnreadCount(int count);

    void showTitle(String title);

    void onRefreshEnd();

    void onLoadComplete();

    void onMessageUpdated(long id, String state, int position);

    void onSendFailed(long id, String content);

    void onSendSuccess(long id, String content);

    void showProgress();

    void hideLoading();

    void showLoading();

    void showError(String msg);
}
