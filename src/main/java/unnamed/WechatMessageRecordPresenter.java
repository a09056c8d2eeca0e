/*
 * Pages through the campus's WeChat message records for a record view. loadMessages keeps at most
 * one request in flight and asks for the current page. Its callback works from the page the reply
 * belongs to: it replaces or appends the list, hands a non-empty first page to the repository and
 * moves page past it, or reports the error in the matching mode. destroy drops the tag and cancels
 * any pending request.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

/**
 * Loads WeChat messages page by page, 20 per page.
 */
public class WechatMessageRecordPresenter implements WechatMessageRecordContract {

    public WechatMessageRecordView view;
    public WechatMessageManager repository;
    /**
     * Handle of the latest listMessages call, kept so a later call or destroy can cancel it.
     */
    public RequestHandle pendingRequest;
    /**
     * Tag passed with every request; destroy sets it to null.
     */
    public Object requestTag = new Object();
    /**
     * Next page to request. It is set to 1 on a reset and to the replied page plus one on success;
     * for example, a successful reply for page 2 sets it to 3.
     */
    public int page;

    public WechatMessageRecordPresenter(WechatMessageRecordView view) {
        this.view = view;
        view.setPresenter(this);
        this.repository = DataManager.getInstance(this.view.getTxContext()).getWechatMessageManager();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadMessages(long lastMessageId) {
        // An id of -1 starts again from page 1; any other id loads the next page.
        if (lastMessageId == -1) {
            page = 1;
        }
        // Cancels the earlier request so an older reply cannot overwrite newer results.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = repository.listMessages(requestTag, page, 20, new ServiceDataRequester.ListCallback<TXMWechatMessageModel>() {
            @Override
            public void onListResult(RequestResult resp, List<TXMWechatMessageModel> data, Object flat) {
                // Drops replies that arrive once the view is inactive, before any state changes.
                if (!view.isActive()) return;
                // flat holds the page number the reply is for, not the current value of page.
                int isPage = (Integer) flat;
                if (0 == resp.code) {
                    // Mode 1 replaces the list and mode 2 appends; only a non-empty first page is
                    // saved.
                    if (isPage == 1) {
                        view.showMessageList(1, data);
                        if (data != null && !data.isEmpty())
                            repository.postMessageListChanged(data);
                    } else {
                        view.showMessageList(2, data);
                    }
                    // Advances only on success, so after an error the same page is asked for
                    // again.
                    page = isPage + 1;
                } else {
                    // Errors use the same modes: 1 for the first page and 2 for later pages.
                    if (isPage == 1)
                        view.showLoadError(1, resp.code, resp.message);
                    else view.showLoadError(2, resp.code, resp.message);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The tag is cleared before the pending request is cancelled.
        requestTag = null;
        if (pendingRequest != null) pendingRequest.cancel();
    }

}
