/*
 * Presenter contract for the WeChat draft list, adding draft loading and deletion to the shared
 * presenter lifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public interface WechatDraftPresenter extends PresenterLifecycle {

    /**
     * Deletes one draft.
     */
    void removeDraft(TXMWechatMessageModel message);

    /**
     * Loads the drafts.
     */
    void loadDrafts();
}
