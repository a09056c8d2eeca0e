/*
 * Edit screen for homework notifications, adding a catalog field to the shared WeChat message
 * activity. The binding created in isParamsValid is the only link to that field. onMessageLoaded
 * copies message.catalog into the text box, and fillMessage copies the trimmed text back.
 * createPresenter gives the inherited wechatMessage to a HomeworkMessagePresenter. The two hooks
 * show homework wording for an empty title and for an empty type.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework;

import android.content.Intent;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import unnamed.AbstractWechatMessageActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityWechatMessageEditHomeworkBinding;
import unnamed.HomeworkMessagePresenter;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.WechatMessageEditPresenter;

public class TXMWechatMessageEditHomeworkActivity extends AbstractWechatMessageActivity {

    /**
     * Assigned in isParamsValid; onMessageLoaded and fillMessage dereference it, so they rely on
     * isParamsValid having run first.
     */
    public TxmActivityWechatMessageEditHomeworkBinding binding;

    public static void startNew(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditHomeworkActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void startEdit(CampusContext campus, TXMWechatMessageModel item) {
        // A null item starts nothing.
        if (item == null) return;
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditHomeworkActivity.class);
        intent.putExtra("intent.data", item);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.txm_homework_notification);
    }

    @Override
    public WechatMessageEditPresenter createPresenter() {
        return new HomeworkMessagePresenter(this, wechatMessage);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_edit_homework);
        return true;
    }

    @Override
    public void onMessageLoaded(TXMWechatMessageModel message) {
        // A null message leaves the catalog box as it is.
        if (message == null) return;
        binding.catalogBar.catalogEdit.setText(message.catalog);
    }

    @Override
    public TXMWechatMessageModel fillMessage(TXMWechatMessageModel message) {
        // Null in gives null out, and the binding is not touched.
        if (message == null) return null;
        // Trimmed before storing, so "  unit 3 " is saved as "unit 3" and a box holding only
        // spaces gives an empty catalog.
        message.catalog = binding.catalogBar.catalogEdit.getText().toString().trim();
        return message;
    }

    @Override
    public void showTitleEmpty() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_homework_title_empty_tip);
    }

    @Override
    public void onEmptyHook() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_homework_type_empty_tip);
    }

}
