/*
 * Presenter for a WeChat message editor: the constructor registers itself with the view, stamps
 * the message with the subclass's type, hands the view a copy and prefetches bind info. Editor
 * actions (confirmSend, preview, send, exit, saveDraft) mostly check whether the view is busy,
 * show progress and run an async request tagged with requestTag; each callback stops early once
 * the view is inactive. The stored message is never edited after init: it is the baseline for
 * isModified and the source of the draft id and draft flag. destroy cancels the pending send and
 * bind-info requests.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessagePreviewModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;

import java.util.Date;

/**
 * Subclasses supply only getMessageType; every request and draft is stamped with that value before
 * it leaves this class.
 */
public abstract class BaseMessageItem implements WechatMessageEditPresenter {
    public WechatMessageContext view;
    public TXMWechatMessageModel message;
    /**
     * Passed as the tag of every request made here; destroy sets it to null.
     */
    public Object requestTag = new Object();
    /**
     * Stays null until a bind-info fetch succeeds; showBindState treats null as the cue to fetch.
     */
    public TXMWeixinBindInfoModel bindInfo;
    /**
     * Only this handle and bindInfoCall are kept, so they are the only requests destroy can
     * cancel; preview requests are not stored.
     */
    public RequestHandle sendCall;
    public RequestHandle bindInfoCall;
    public WeixinBindApi bindManager;
    public WechatMessageManager messageManager;

    /**
     * Both managers must be assigned before init(), because loadBindInfo inside init uses
     * bindManager; setPresenter comes first so the view already has its presenter when setMessage
     * arrives.
     */
    public BaseMessageItem(WechatMessageContext context, TXMWechatMessageModel message) {
        this.view = context;
        this.message = message;
        this.bindManager = DataManager.getInstance(context.getTxContext()).getWeixinBindApi();
        this.messageManager = DataManager.getInstance(context.getTxContext()).getWechatMessageManager();
        this.view.setPresenter(this);

        // init runs inside the base constructor, so getMessageType must not read subclass fields,
        // which are not yet initialised at that point in Java.
        init();
    }

    @Override
    public void init() {
        initMessage();

        // The view edits a clone, which keeps the stored message unchanged so that exit can
        // compare the view's version against it.
        view.setMessage(message.clone());

        // Silent prefetch: no progress is shown and failures are ignored, leaving bindInfo null
        // until showBindState() retries.
        loadBindInfo(true);
    }

    @Override
    public void destroy() {
        if (sendCall != null) {
            sendCall.cancel();
        }
        if (bindInfoCall != null) {
            bindInfoCall.cancel();
        }
        requestTag = null;
    }

    /**
     * A null message becomes an empty model; a message that is passed in also has its type
     * overwritten with this editor's type.
     */
    public void initMessage() {
        if (message == null) {
            message = new TXMWechatMessageModel();
        }
        message.setType(getMessageType());
    }

    public abstract int getMessageType();

    /**
     * Three cases: no info yet, which starts a fetch with progress; bound; or unbound.
     */
    @Override
    public void showBindState() {
        if (bindInfo == null) {
            loadBindInfo(false);
        } else if (bindInfo.isBind()) {
            // The flag passed to showBound is true when either shared flag is set.
            view.showBound(bindInfo.isSharedBind() || bindInfo.isSharedNoBind());
        } else {
            view.showUnbound();
        }
    }

    /**
     * With isInit true, no progress is shown, the view is not checked and only a success is
     * stored. With false, the callback returns early for an inactive view, reports errors and
     * redraws the state on success.
     */
    public void loadBindInfo(final boolean isInit) {
        if (!isInit) view.showProgress();
        bindInfoCall = bindManager.getBindInfo(requestTag, new ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMWeixinBindInfoModel model, Object additionTag) {
                if (isInit) {
                    if (0L == response.code && model != null) {
                        bindInfo = model;
                    }
                } else {
                    if (!view.isActive()) {
                        return;
                    }
                    view.hideProgress();

                    if (0L == response.code && model != null) {
                        bindInfo = model;
                        // bindInfo is assigned before this call, so showBindState takes the bound
                        // or unbound branch and cannot start another fetch.
                        showBindState();
                    } else {
                        response.handleError(null);
                    }
                }
            }
        });
    }

    @Override
    public void confirmSend(TXMWechatMessageModel message) {
        // validate returns true when the message is invalid and has already shown the error, so
        // true means stop.
        if (validate(message)) return;

        if (view.isBusy()) {
            view.showBusyTip();
            return;
        }

        view.showSendConfirm(message);
    }

    /**
     * Checks run in order (receivers, title, content), and only the first failure is shown.
     * Content counts as empty only when the text is empty, the audio id is at most 0 and there are
     * no images; for example, empty text with audio id 5 passes.
     */
    public boolean validate(TXMWechatMessageModel message) {
        if (message.isReceiversEmpty()) {
            view.showReceiversEmpty();
            return true;
        }
        if (StringUtils.isEmpty(message.title)) {
            view.showTitleEmpty();
            return true;
        }
        // message.audio is dereferenced without a null check, so callers must supply a non-null
        // audio object.
        if (StringUtils.isEmpty(message.content) && message.audio.getId() <= 0 && message.imageList.isEmpty()) {
            view.showContentEmpty();
            return true;
        }
        return false;
    }

    @Override
    public void preview(final TXMWechatMessageModel message) {
        if (view.isBusy()) {
            view.showBusyTip();
            return;
        }

        view.showProgress();
        // The preview page is made for the editor's kind (and a homework's catalog is sent only for type 2).
        message.setType(BaseMessageItem.this.getMessageType());
        messageManager.previewMessage(requestTag, message, new ServiceDataRequester.ModelCallback<TXMWechatMessagePreviewModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMWechatMessagePreviewModel previewModel, Object additionTag) {
                if (!view.isActive()) {
                    return;
                }
                view.hideProgress();
                if (0L == response.code && previewModel != null) {
                    // The preview payload comes from the editor, so the draft flag and id are
                    // copied from the stored message before opening the preview.
                    message.isDraft = BaseMessageItem.this.message.isDraft;
                    message.id = BaseMessageItem.this.message.id;
                    view.openPreview(previewModel.url, message);
                } else {
                    response.handleError(null);
                }
            }
        });
    }

    /**
     * send itself neither validates nor checks whether the view is busy; those checks live in
     * confirmSend.
     */
    @Override
    public void send(final TXMWechatMessageModel message) {
        message.setType(getMessageType());
        view.showProgress();
        this.sendCall = messageManager.sendMessage(requestTag, message, new ServiceDataRequester.ModelCallback<TXMWechatMessageModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMWechatMessageModel model, Object additionTag) {
                if (!view.isActive()) {
                    return;
                }
                view.hideProgress();

                if (0L == response.code) {
                    // When the editor was opened on a draft, the server result takes the draft's
                    // stored id so removeDraft can find and delete that draft.
                    if (BaseMessageItem.this.message.isDraft) {
                        model.id = BaseMessageItem.this.message.id;
                        messageManager.removeDraft(model);
                    }
                    view.onSendSuccess();
                } else if (response.shouldHandle()) {
                    response.handle();
                } else {
                    view.onSendFailed();
                }
            }
        });
    }

    @Override
    public void exit(TXMWechatMessageModel message) {
        if (view.isBusy()) {
            view.showBusyTip();
            return;
        }

        // The type is stamped before comparing, because initMessage already set it on the stored
        // message and an unset type would count as a change.
        message.setType(getMessageType());
        if (isModified(message)) {
            // A modified message that came from a draft gets the draft-specific dialog; a new
            // message gets the unsaved dialog.
            if (this.message.isDraft) {
                view.showDraftModifiedDialog();
            } else {
                view.showUnsavedDialog();
            }
        } else {
            view.close();
        }
    }

    /**
     * Modification is decided entirely by the model's equals.
     */
    public final boolean isModified(TXMWechatMessageModel message) {
        return !this.message.equals(message);
    }

    /**
     * The passed message itself is changed on the background thread: it gets an id, the draft
     * flag, a timestamp and the type.
     */
    @Override
    public void saveDraft(TXMWechatMessageModel message) {
        if (message == null) {
            return;
        }
        view.showProgress();
        new TXAsyncTask<TXMWechatMessageModel, Void, Void>() {
            @Override
            public Void doInBackground(TXMWechatMessageModel... params) {
                TXMWechatMessageModel previewMessage = params[0];
                // An opened draft keeps its id and is overwritten. Otherwise a new id is
                // generated, and because the stored message stays non-draft, each further save
                // from the same editor also gets a fresh id.
                if (BaseMessageItem.this.message.isDraft) {
                    previewMessage.id = BaseMessageItem.this.message.id;
                } else {
                    previewMessage.id = IdGenerator.generateId(view.getTxContext());
                }
                previewMessage.isDraft = true;
                previewMessage.time = new DateFormatter(new Date());
                previewMessage.setType(getMessageType());
                messageManager.saveDraft(previewMessage);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // After saving, only the view's progress and callback are skipped when the view is
                // inactive; the draft is already written.
                if (!view.isActive()) {
                    return;
                }
                view.hideProgress();
                view.onDraftSaved();
            }
        }.execute(message);
    }
}
