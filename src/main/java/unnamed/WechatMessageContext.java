/*
 * View contract for the WeChat message editor. It supplies the campus context and activity state,
 * shows bind state, progress, validation prompts and dialogs, opens the preview, and reports send
 * and draft outcomes.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * The WeChat message editor screen as its presenter (BaseMessageItem) drives it.
 */
public interface WechatMessageContext {
    CampusContext getTxContext();

    void setPresenter(WechatMessageEditPresenter presenter);

    boolean isActive();

    void setMessage(TXMWechatMessageModel model);

    /**
     * editable says whether the bound editor allows changes.
     */
    void showBound(boolean editable);

    void showUnbound();

    void showProgress();

    void hideProgress();

    boolean isBusy();

    void showBusyTip();

    void showSendConfirm(TXMWechatMessageModel message);

    void showReceiversEmpty();

    void showTitleEmpty();

    void showContentEmpty();

    void openPreview(String url, TXMWechatMessageModel model);

    void onSendSuccess();

    void onSendFailed();

    void showDraftModifiedDialog();

    void showUnsavedDialog();

    void onDraftSaved();

    void close();

    void onEmptyHook();
}
