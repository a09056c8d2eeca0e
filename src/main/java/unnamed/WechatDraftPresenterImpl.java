/*
 * Wires a draft view to the campus's WeChat message manager. The constructor sets the presenter on
 * the view, looks the manager up through DataManager and registers for events. Drafts reload on a
 * direct loadDrafts call or whenever an EmptyHolder event arrives. Deletion shows loading, removes
 * the draft, then tells the view which draft went.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

/**
 * Loads and deletes WeChat drafts off the main thread. Results are delivered only while the view
 * is still active.
 */
public class WechatDraftPresenterImpl implements WechatDraftPresenter {

    /**
     * Held for the presenter's lifetime and read again inside both async callbacks.
     */
    public WechatDraftView view;
    public WechatMessageManager repository;

    public WechatDraftPresenterImpl(WechatDraftView view) {
        this.view = view;
        // The view learns of its presenter before the repository exists, so it must not call back
        // during setPresenter.
        this.view.setPresenter(this);
        // The manager is looked up from the view's campus context.
        this.repository = DataManager.getInstance(view.getTxContext()).getWechatMessageManager();
        init();
    }

    @Override
    public void init() {
        // Registering lets onEventMainThread receive EmptyHolder events; destroy undoes it.
        EventUtils.registerEvent(this);
    }

    /**
     * Any EmptyHolder event reloads the draft list.
     */
    public void onEventMainThread(EmptyHolder emptyHolder) {
        loadDrafts();
    }


    @Override
    public void loadDrafts() {
        new TXAsyncTask<Void, Void, List<TXMWechatMessageModel>>() {
            @Override
            public List<TXMWechatMessageModel> doInBackground(Void[] params) {
                // Runs in the task's background step, so the repository is read away from the UI
                // callback.
                return repository.getDraftList();
            }

            @Override
            public void onPostExecute(List<TXMWechatMessageModel> results) {
                // This guard keeps results away from a view that has gone inactive.
                if (!view.isActive()) {
                    return;
                }
                view.showMessageList(results);
            }
        }.execute();
    }

    /**
     * Deletes the draft in the background and then tells the view.
     */
    @Override
    public void removeDraft(final TXMWechatMessageModel message) {
        // The loading indicator shown here is dismissed in onPostExecute, only while the view is
        // still active.
        view.showLoading();
        new TXAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void[] params) {
                // message is final so the anonymous task can capture it.
                repository.removeDraft(message);
                return null;
            }

            @Override
            public void onPostExecute(Void results) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                // Reports the deletion with the same model that was passed in.
                view.onDraftDeleted(message);
            }
        }.execute();
    }


    /**
     * Must be called to balance the registration made in init.
     */
    @Override
    public void destroy() {
        EventUtils.unRegisterEvent(this);
    }
}
