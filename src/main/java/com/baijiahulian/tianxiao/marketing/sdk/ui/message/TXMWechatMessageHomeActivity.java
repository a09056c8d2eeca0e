/*
 * Shows the WeChat message home screen: one RecyclerView whose adapter is filled with a banner, a
 * draft, a draft title, record titles and a record list. The activity is the adapter's listener
 * for every row action, and it is also the view that a WechatMessagePresenter drives through
 * show/hide callbacks. The order matters: the binding and adapter must exist before any presenter
 * callback arrives, and loadData needs the presenter to have registered itself through
 * setPresenter while it was being constructed, because the constructed object is not stored
 * anywhere else. Type codes 0 to 3 pick the party, holiday, homework or other edit screen, and any
 * other code does nothing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.draft.TXMWechatMessageDraftActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday.TXMWechatMessageEditHolidayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework.TXMWechatMessageEditHomeworkActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other.TXMWechatMessageEditOtherActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party.TXMWechatMessageEditPartyActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.TXMWechatMessageRecordActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.TXMWechatMessageRecordDetailActivity;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.WechatMessageHomeAdapter;
import unnamed.WechatMessageContract;
import unnamed.BannerClickListener;
import unnamed.WechatMessageView;
import unnamed.WechatMessageEditListener;
import unnamed.WechatMessagePresenter;
import unnamed.DraftTitleListener;
import unnamed.IndexListener;
import unnamed.WechatMessageCallback;
import unnamed.RecordTitleListener;
import unnamed.Refreshable;
import unnamed.WechatMessageForwardListener;
import unnamed.TxmActivityWechatMessageHomeBinding;
import android.databinding.DataBindingUtil;

public class TXMWechatMessageHomeActivity extends BaseTitleActivity implements WechatMessageView, WechatMessageEditListener,
        DraftTitleListener, IndexListener, WechatMessageCallback, RecordTitleListener,
        Refreshable, BannerClickListener, WechatMessageForwardListener {

    /**
     * Set only through setPresenter, so it stays null until the presenter registers itself;
     * onDestroy checks for that case.
     */
    public WechatMessageContract presenter;
    public TxmActivityWechatMessageHomeBinding binding;
    public WechatMessageHomeAdapter adapter;

    /**
     * Copies the campus from the given context into the intent before starting, so the screen can
     * be opened from any CampusContext holder.
     */
    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXMWechatMessageHomeActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The binding and adapter are created here, and every show/hide callback below writes to
        // this adapter.
        binding = (TxmActivityWechatMessageHomeBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_home);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same activity is passed eight times, once for each listener role the adapter takes,
        // so all row clicks and retries come back to the methods below.
        adapter = new WechatMessageHomeAdapter(this, this, this, this, this, this, this, this);
        binding.recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the call when the presenter never registered, so an early exit does not throw
        // here.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDefaultBackButton();
        this.setTitleText(getString(R.string.txm_wechat_message));
        // The instance is not kept; its constructor must call setPresenter, or the loadData call
        // on the next line fails on a null presenter.
        new WechatMessagePresenter(this);
        loadData();
    }

    /**
     * Starts three separate loads; each one reports back through its own view callbacks, such as
     * showBanner or showRecordError, and not through a return value.
     */
    public final void loadData() {
        presenter.loadBanner();
        presenter.loadDrafts();
        presenter.loadMessages();
    }

    @Override
    public void onIndexChanged(int type) {
        // Maps the picked type to a new, empty edit screen; for example, 2 opens the homework
        // editor, and a value outside 0 to 3 is ignored.
        switch (type) {
            case 0:
                TXMWechatMessageEditPartyActivity.startNew(this);
                break;
            case 1:
                TXMWechatMessageEditHolidayActivity.startNew(this);
                break;
            case 2:
                TXMWechatMessageEditHomeworkActivity.startNew(this);
                break;
            case 3:
                TXMWechatMessageEditOtherActivity.startNew(this);
                break;
        }
    }

    @Override
    public void onWechatMessage(TXMWechatMessageModel message) {
        // A null message from the adapter is ignored and opens nothing.
        if (message == null) {
            return;
        }
        TXMWechatMessageRecordDetailActivity.start(this, message);
    }

    @Override
    public void onEditMessage(TXMWechatMessageModel message) {
        if (message == null) {
            return;
        }
        // Uses the same type-to-screen mapping as onIndexChanged, but opens the editor with the
        // existing message.
        switch (message.getType()) {
            case 0:
                TXMWechatMessageEditPartyActivity.startEdit(this, message);
                break;
            case 1:
                TXMWechatMessageEditHolidayActivity.startEdit(this, message);
                break;
            case 2:
                TXMWechatMessageEditHomeworkActivity.startEdit(this, message);
                break;
            case 3:
                TXMWechatMessageEditOtherActivity.startEdit(this, message);
                break;
        }
    }

    @Override
    public void onForwardClick(TXMWechatMessageModel message) {
        if (message == null) {
            return;
        }

        openCopyForEdit(message);
    }

    /**
     * Forwarding edits a clone rather than the message shown in the list, so clearing the
     * receivers does not change the row the user tapped.
     */
    public final void openCopyForEdit(TXMWechatMessageModel message) {
        TXMWechatMessageModel copy = message.clone();
        //重置一些数据
        copy.setReceiverType(-1);
        // Gives the copy an empty receiver selection, so the editor starts with no recipients
        // picked.
        copy.receiversModel = new TXSelectedReceiversModel();

        // The editor is chosen by the original message's type; only the copy is handed to it.
        switch (message.getType()) {
            case 0:
                TXMWechatMessageEditPartyActivity.startEdit(this, copy);
                break;
            case 1:
                TXMWechatMessageEditHolidayActivity.startEdit(this, copy);
                break;
            case 2:
                TXMWechatMessageEditHomeworkActivity.startEdit(this, copy);
                break;
            case 3:
                TXMWechatMessageEditOtherActivity.startEdit(this, copy);
                break;
        }
    }

    @Override
    public void openDraftList() {
        TXMWechatMessageDraftActivity.start(this);
    }

    @Override
    public void refresh() {
        // Reloads only the record list; the banner and draft are left as they are.
        presenter.loadMessages();
    }

    @Override
    public void openWebPage(String url) {
        TXWebViewFragment.launch(this, url);
    }

    @Override
    public void openRecordList() {
        TXMWechatMessageRecordActivity.start(this);
    }

    @Override
    public void onRetry() {
        // Retry reloads only the banner, not the drafts or records.
        presenter.loadBanner();
    }

    @Override
    public void hideRecordTitle() {
        adapter.setRecordTitleVisible(false);
    }

    @Override
    public void hideDraft() {
        adapter.setDraft(null);
    }

    @Override
    public void hideDraftTitle() {
        adapter.setDraftTitleVisible(false);
    }

    @Override
    public void showDraftTitle() {
        adapter.setDraftTitleVisible(true);
    }

    @Override
    public void showBanner(TXMWechatMessageBannerModel model) {
        // Passing a model shows the banner row; hideBanner and clearBanner below both pass null,
        // so they have the same effect on the adapter.
        adapter.setBanner(model);
    }

    @Override
    public void hideBanner() {
        adapter.setBanner(null);
    }

    @Override
    public void clearBanner() {
        adapter.setBanner(null);
    }

    @Override
    public void showDraft(TXMWechatMessageModel message) {
        adapter.setDraft(message);
    }

    @Override
    public void showMessages(List<TXMWechatMessageModel> list) {
        // The false flag marks a successful load, as opposed to the error state that
        // showRecordError sets.
        adapter.setRecords(list, false);
    }

    @Override
    public void showRecordLoading() {
        this.adapter.showRecordLoading();
    }

    @Override
    public void showNoRecords() {
        // Null records without the error flag show an empty record list; showRecordError passes
        // true instead.
        adapter.setRecords(null, false);
    }

    @Override
    public void showRecordError() {
        adapter.setRecords(null, true);
    }

    @Override
    public void showRecordTitle() {
        adapter.setRecordTitleVisible(true);
    }

    @Override
    public void setPresenter(WechatMessageContract presenter) {
        this.presenter = presenter;
    }
}
