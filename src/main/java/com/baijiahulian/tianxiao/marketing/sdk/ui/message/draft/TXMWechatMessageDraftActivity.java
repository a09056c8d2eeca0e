/*
 * Shows the saved WeChat message drafts as a list and sends each tapped draft to the edit screen
 * for its type. preInit creates the presenter and hands it this activity as its view. The
 * presenter loads drafts on refresh and removes them on request, and reports back through
 * showMessageList and onDraftDeleted. A tap picks an edit activity from the item's type code and
 * passes this activity as the campus context.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday.TXMWechatMessageEditHolidayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework.TXMWechatMessageEditHomeworkActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other.TXMWechatMessageEditOtherActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party.TXMWechatMessageEditPartyActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.LoadingDialogs;
import unnamed.WechatDraftViewHolder;
import unnamed.WechatMessageListener;
import unnamed.WechatDraftPresenterImpl;
import unnamed.WechatDraftView;
import unnamed.WechatDraftPresenter;

public class TXMWechatMessageDraftActivity extends BaseListActivity<TXMWechatMessageModel>
        implements WechatDraftView, WechatMessageListener {

    /**
     * Set in preInit and replaceable through setPresenter; onRefresh and onWechatMessage call it
     * without a null check, so it must exist before either of them runs.
     */
    public WechatDraftPresenter presenter;

    /**
     * The campus is packed into the intent with CampusUtils, and the campus's own Android context
     * starts the activity.
     */
    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageDraftActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void setPresenter(WechatDraftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout here and always returns true, so this screen checks no launch
        // parameters.
        setContentView(R.layout.txm_activity_wechat_message_draft);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_draft_box));
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the draft list.
        presenter.loadDrafts();
    }

    @Override
    public void showMessageList(List<TXMWechatMessageModel> data) {
        // Replaces the whole list with the loaded drafts rather than appending them.
        listView.setAllData(data);
    }

    @Override
    public void onLoadMore(TXMWechatMessageModel item) {

    }

    @Override
    public void onItemClick(TXMWechatMessageModel item, View rootView) {
        // 0 party, 1 holiday, 2 homework, 3 other
        switch (item.getType()) {
            case 3:
                TXMWechatMessageEditOtherActivity.startEdit(this, item);
                break;
            case 1:
                TXMWechatMessageEditHolidayActivity.startEdit(this, item);
                break;
            case 2:
                TXMWechatMessageEditHomeworkActivity.startEdit(this, item);
                break;
            case 0:
                TXMWechatMessageEditPartyActivity.startEdit(this, item);
                break;
        }
    }

    @Override
    public CellHolder<TXMWechatMessageModel> onCreateCell(int viewType) {
        // Every row uses the same draft holder, whatever the view type.
        return new WechatDraftViewHolder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that destroy does not fail when no presenter was set.
        if (presenter != null) presenter.destroy();
    }

    @Override
    public void onWechatMessage(TXMWechatMessageModel item) {
        // Only asks the presenter to delete the draft; the row leaves the list later, in
        // onDraftDeleted, not here.
        presenter.removeDraft(item);
    }

    @Override
    public void onDraftDeleted(TXMWechatMessageModel item) {
        // Called back once a draft has been removed, and takes that row out of the list.
        listView.removeItem(item);
    }

    @Override
    public void preInit() {
        super.preInit();
        presenter = new WechatDraftPresenterImpl(this);
    }
}
