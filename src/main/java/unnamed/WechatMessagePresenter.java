/*
 * Drives a message screen: it loads the latest messages, the draft list and a banner into the
 * view, and keeps the shown messages current from event-bus events. The constructor attaches
 * itself to the view, gets the repository and registers for events. destroy undoes this by
 * unregistering and cancelling the banner and message requests. Each network or task callback
 * returns early once the view is inactive. messages holds the at most two messages on screen,
 * which an add event builds on.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.ArrayList;
import java.util.List;

public class WechatMessagePresenter implements WechatMessageContract {


    private RequestHandle listRequest;
    private RequestHandle refreshRequest;

    private WechatMessageView view;
    private WechatMessageManager repository;

    private List<TXMWechatMessageModel> messages = new ArrayList<>();

    /**
     * Passed as the first argument of the repository's message and banner requests, and set to
     * null by destroy.
     */
    private Object lock = new Object();

    public WechatMessagePresenter(WechatMessageView view) {
        this.view = view;
        view.setPresenter(this);
        this.repository = DataManager.get(view.getTxContext()).getWechatMessageManager();
        init();
    }

    @Override
    public void loadMessages() {
        view.showRecordLoading();
        // Requests with 0 and 3; only two items are ever shown, so a third item only switches the
        // record title on.
        refreshRequest = repository.listMessages(this.lock, 0, 3, new ServiceDataRequester.ListCallback<TXMWechatMessageModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXMWechatMessageModel> data, Object context) {
                if (!view.isActive()) return;
                if (0 == rt.code) {
                    if (data != null && !data.isEmpty()) {
                        applyLoadedMessages(data);
                        return;
                    }
                    // A successful but empty or null reply shows the no-records state.
                    view.showNoRecords();
                    view.hideRecordTitle();
                } else {
                    view.showRecordError();
                    view.hideRecordTitle();//某些原因导致加载失败，则显示空页面
                }
            }
        });
    }

    private void applyLoadedMessages(@NonNull List<TXMWechatMessageModel> data) {
        List<TXMWechatMessageModel> messageList;
        // Only 2 are kept and the third is dropped. With 2 or fewer, the record title is
        // hidden.
        if (data.size() > 2) {
            messageList = new ArrayList<>(data.subList(0, 2));
            view.showRecordTitle();
        } else {
            messageList = data;
            view.hideRecordTitle();// 到底了...
        }
        // Example: three loaded items keep the first two, show the title, and store those two as
        // messages.
        messages = messageList;
        view.showMessages(messageList);
    }

    @Override
    public void destroy() {
        EventUtils.unRegisterEvent(this);
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        lock = null;
    }

    @Override
    public void init() {
        EventUtils.registerEvent(this);
    }

    /**
     * Any EmptyHolder event reloads the drafts; the view-active check happens when the drafts
     * arrive.
     */
    public void onEventMainThread(EmptyHolder holder) {
        loadDrafts();
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (!view.isActive()) {
            return;
        }
        if (messageEvent.isAdd) {
            if (messageEvent.message != null) {
                // The new message goes first. Example: with two already shown this makes three, so
                // the last is dropped and the title shown.
                List<TXMWechatMessageModel> data = new ArrayList<>();
                data.add(messageEvent.message);
                data.addAll(messages);
                applyLoadedMessages(data);
            }
        } else {
            // A non-add event replaces the list with its messageList, trimmed the same way; a null
            // list is ignored.
            List<TXMWechatMessageModel> data = messageEvent.messageList;
            if (data != null) {
                applyLoadedMessages(data);
            }
        }
    }

    /**
     * 获取草稿并显示
     */
    @Override
    public void loadDrafts() {
        new TXAsyncTask<Void, Void, List<TXMWechatMessageModel>>() {
            @Override
            public List<TXMWechatMessageModel> doInBackground(Void... arg0) {
                // Runs off the main thread; the result is applied in onPostExecute.
                return repository.getDraftList();//获取草稿信息
            }

            @Override
            public void onPostExecute(List<TXMWechatMessageModel> list) {
                if (!view.isActive()) return;
                // An empty or null draft list hides the draft and its title.
                if (list == null || list.isEmpty()) {
                    view.hideDraft();
                    view.hideDraftTitle();
                } else {
                    // Only the first draft is shown; the draft title appears only when there is
                    // more than one draft.
                    if (list.size() > 1) {
                        view.showDraftTitle();
                    } else {
                        view.hideDraftTitle();
                    }
                    view.showDraft(list.get(0));
                }
            }
        }.execute();
    }

    @Override
    public void loadBanner() {
        // The banner is cleared before the request, then hidden if the request fails or returns no
        // model.
        view.clearBanner();
        listRequest = repository.loadBanner(lock, new ServiceDataRequester.ModelCallback<TXMWechatMessageBannerModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMWechatMessageBannerModel model, Object context) {
                if (!view.isActive()) return;
                if (0L == rt.code && model != null) {
                    view.showBanner(model);
                    return;
                }
                view.hideBanner();
            }
        });
    }

}
