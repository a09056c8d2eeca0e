/*
 * Shows one message record's detail page in a web view, using the model passed as the serializable
 * extra "intent.data". onCreate finishes the screen when the model is missing or its detailUrl is
 * empty. Otherwise it adds a forward icon only when canForward is set, and places a
 * TXWebViewFragment for detailUrl into fragment_container. Forwarding clones the model, resets its
 * receivers and opens the editor for its type, using the same mapping as the record list.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday.TXMWechatMessageEditHolidayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework.TXMWechatMessageEditHomeworkActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other.TXMWechatMessageEditOtherActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party.TXMWechatMessageEditPartyActivity;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.FrameLayoutDataBinding;
import android.databinding.DataBindingUtil;

/**
 * 消息详情 入口
 */

public class TXMWechatMessageRecordDetailActivity extends BaseTitleActivity {

    /**
     * The model travels as a serializable extra, so it must be Serializable, and onCreate reads it
     * back under the same key.
     */
    public static void start(CampusContext campus, TXMWechatMessageModel model) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageRecordDetailActivity.class);
        intent.putExtra("intent.data", model);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the data-bound layout, which holds fragment_container, and returns true without
        // checking the intent; that check happens in onCreate.
        FrameLayoutDataBinding binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_record_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txm_group_message_record);

        // This is null when the extra is absent, which the next check handles by finishing.
        final TXMWechatMessageModel model = (TXMWechatMessageModel) getIntent().getSerializableExtra("intent.data");
        if (model != null && !TextUtils.isEmpty(model.detailUrl)) {
            // Without canForward, no icon is set, so the page cannot be forwarded from here.
            if (model.canForward) {
                setRightIcon(R.drawable.txm_ic_forward_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editFromDetail(model);
                    }
                });
            }

            TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, model.detailUrl);
            // replace swaps out any fragment already in the container, and commitAllowingStateLoss
            // lets the commit go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else
            finish();
    }

    // Opens the editor matching the message type with a copy whose receivers are reset
    public final void editFromDetail(TXMWechatMessageModel model) {
        final TXMWechatMessageModel copy = model.clone();
        copy.setReceiverType(-1);
        copy.receiversModel = new TXSelectedReceiversModel();
        // 0 party, 1 holiday, 2 homework, 3 other; unmatched types do nothing, and the copy is
        // dropped.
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
