/*
 * Shows the paged list of group-message records. The presenter created in preInit loads each page
 * and reports back through showMessageList and showLoadError, where requestType 1 replaces the
 * rows and 2 appends them. A refresh asks for -1, and load-more passes the id of the model it is
 * given as the cursor. Tapping a row opens the detail screen. A forward click from a row cell
 * opens the editor that matches the message type, handing it a cloned model with its receivers
 * reset.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday.TXMWechatMessageEditHolidayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework.TXMWechatMessageEditHomeworkActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other.TXMWechatMessageEditOtherActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party.TXMWechatMessageEditPartyActivity;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.WechatMessageRecordView;
import unnamed.WechatMessageRecordContract;
import unnamed.WechatMessageForwardListener;
import unnamed.WechatMessageRecordPresenter;
import unnamed.WechatMessageRecordHolder;

/**
 * 群发消息记录 入口
 */

public class TXMWechatMessageRecordActivity extends BaseListActivity<TXMWechatMessageModel> implements WechatMessageRecordView, WechatMessageForwardListener {

    /**
     * The campus is written into the intent so the new screen can read it back, and the launch
     * goes through the campus's own Android context.
     */
    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageRecordActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txm_group_message_record);
    }

    @Override
    public CellHolder<TXMWechatMessageModel> onCreateCell(int type) {
        return new WechatMessageRecordHolder(this);
    }

    /* setting */

    public WechatMessageRecordContract presenter;

    @Override
    public void setPresenter(WechatMessageRecordContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void preInit() {
        super.preInit();
        // The presenter is built here so that it exists before onRefresh or onLoadMore call it;
        // setPresenter can replace it later.
        presenter = new WechatMessageRecordPresenter(this);
    }

    @Override
    public void onRefresh() {
        // -1 is the cursor for the first page, and its result arrives as requestType 1, which
        // replaces all rows.
        presenter.loadMessages(-1);
    }

    @Override
    public void onItemClick(TXMWechatMessageModel model, View view) {
        if (model == null)
            return;
        TXMWechatMessageRecordDetailActivity.start(this, model);
    }

    @Override
    public void onLoadMore(TXMWechatMessageModel model) {
        if (model == null)
            return;
        // The given model's id is the paging cursor, and the result comes back as requestType 2,
        // which is appended.
        presenter.loadMessages(model.id);
    }


    /* callback */

    @Override
    public void onForwardClick(TXMWechatMessageModel model) {
        if (model == null)
            return;
        openEditActivity(model);
    }

    /* implement of message view */

    @Override
    public void showLoadError(int requestType, long total, String note) {
        // 1 marks a refresh and 2 a load-more; any other value is ignored, so no error is shown
        // for it.
        if (requestType == 1)
            listView.showRefreshError(this, total, note);
        else if (requestType == 2)
            listView.showLoadMoreError(this, total, note);
    }

    @Override
    public void showMessageList(int requestType, List<TXMWechatMessageModel> models) {
        // As with errors, any requestType other than 1 or 2 leaves the list unchanged.
        if (requestType == 1) {
            listView.setAllData(models);
        } else if (requestType == 2) {
            listView.appendData(models);
        }
    }


    // Opens the editor matching the message type with a copy whose receivers are reset
    public final void openEditActivity(TXMWechatMessageModel model) {
        // The editor gets the clone, with receiver type -1 and an empty receivers model set on it,
        // so the receivers must be chosen again.
        final TXMWechatMessageModel copy = model.clone();
        copy.setReceiverType(-1);
        copy.receiversModel = new TXSelectedReceiversModel();
        // The mapping is 0 party, 1 holiday, 2 homework and 3 other; any other type opens nothing
        // and gives no feedback.
        switch (model.getType()) {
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
}
