/*
 * Shows one WeChat fan's details and lets the user change the fan's remark. start packs the fan id
 * and open id into the intent. onCreate reads them back, exits when the open id is empty, then
 * fetches the detail and hands it to fillDetail. The remark field holds the current remark:
 * fillDetail seeds it from the model, the input dialog is prefilled with it, and submitRemark
 * overwrites it only after the server accepts the change. Every network callback returns early
 * once the activity is no longer active.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.TimeUtils;
import com.baijiahulian.common.views.TXInputNumberEditText;
import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.common.views.dialog.TXDialogTemplate;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinFansDetailModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LoadingDialogs;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 粉丝详情页
 */
public class TXWeixinFansDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    public CommonImageView headView;

    public TextView remarkView;

    public TextView nameView;

    public TextView moneyView;

    public TextView addressView;

    public TextView timeView;

    public MenuManager service;

    /**
     * Defaults to 0 when the intent has no "id" extra. It is passed unchanged to getFansDetail,
     * and only the open id is validated.
     */
    public long fansId;

    public String openId;

    /**
     * Mirrors the remark on screen so the edit dialog opens with the latest value, including one
     * just saved by submitRemark.
     */
    public String remark;

    /**
     * The extra keys "id" and "open_id" must match the ones onCreate reads back.
     */
    public static void start(CampusContext context, long id, String openId) {
        Intent intent = new Intent(context.getAndroidContext(), TXWeixinFansDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("open_id", openId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_weixin_fans_detail);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_activity_weixin_fans_detail_tv_change_remark) {
            // The dialog is prefilled with the current remark. An empty entry leaves the dialog
            // open and shows a toast. A non-empty entry closes it and submits the text.
            TXDialogTemplate.showInput(this, "请输入备注",
                    true, getString(R.string.tx_confirm), 10, remark, new TXDialog.TXDialogInputOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog, TXInputNumberEditText editText) {
                            final String newRemark = editText.getText().toString();
                            if (!TextUtils.isEmpty(newRemark)) {
                                dialog.dismiss();
                                submitRemark(newRemark);
                            } else {
                                ToastUtil.showShortText(TXWeixinFansDetailActivity.this, "请输入备注名");
                            }
                        }
                    }, getString(R.string.tx_cancel), new TXDialog.TXDialogInputOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog, TXInputNumberEditText editText) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.weixin_fans_detail_title));
        fansId = getIntent().getLongExtra("id", 0L);
        openId = getIntent().getStringExtra("open_id");
        headView = (CommonImageView) findViewById(R.id.tx_activity_weixin_fans_detail_iv_head);
        nameView = (TextView) findViewById(R.id.tx_activity_weixin_fans_detail_tv_name);
        remarkView = (TextView) findViewById(R.id.tx_activity_weixin_fans_detail_tv_remark);
        moneyView = (TextView) findViewById(R.id.tx_activity_weixin_fans_detail_tv_money);
        addressView = (TextView) findViewById(R.id.tx_activity_weixin_fans_detail_tv_address);
        timeView = (TextView) findViewById(R.id.tx_activity_weixin_fans_detail_tv_time);
        findViewById(R.id.tx_activity_weixin_fans_detail_tv_change_remark)
                .setOnClickListener(this);

        // The views and the click listener are bound before this check, so an early finish leaves
        // nothing half set up that later code would use.
        if (TextUtils.isEmpty(openId)) {  // 参数不对则退出
            finish();
            return;
        }

        service = PresenterFactory.getInstance(this).getStudentManager();

        LoadingDialogs.show(this, getString(R.string.tx_loading));
        // Unlike the bind-info screen, a failed fetch only reports the error, and the activity
        // stays open with its views unfilled.
        service.getFansDetail(this, fansId, openId, new ServiceDataRequester.ModelCallback<TXWeixinFansDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWeixinFansDetailModel model, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    fillDetail(model);
                } else {
                    response.showError();
                }
            }
        }, null);
    }

    /**
     * Identifies the fan by open id alone. The field, the label and the success toast change only
     * on code 0, so after a failure the old remark stays both shown and prefilled.
     */
    public final void submitRemark(final String newRemark) {
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        service.updateRemark(this, openId, newRemark, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    remark = newRemark;
                    remarkView.setText(String.format(getString(R.string.weixin_fans_detail_remark_name), newRemark));
                    ToastUtil.showShortText(TXWeixinFansDetailActivity.this, getString(R.string.weixin_fans_detail_change_remark_success));
                } else {
                    response.showError();
                }
            }
        }, null);
    }

    // 显示数据
    public final void fillDetail(TXWeixinFansDetailModel model) {
        // A null model is ignored, but a non-null one must carry a subscribeTime, since getTime is
        // called on it directly.
        if (model == null) return;
        ImageLoader.displayImage(model.headImgUrl, headView, null);
        nameView.setText(model.nick);
        remark = model.remark;
        remarkView.setText(String.format(getString(R.string.weixin_fans_detail_remark_name), model.remark));
        // 金额固定显示为 0
        moneyView.setText(String.format(getString(R.string.weixin_fans_detail_money), String.valueOf(0.0F)));
        // Joins the three place parts with single spaces; for example "China", "Guangdong",
        // "Shenzhen" gives "China Guangdong Shenzhen".
        addressView.setText(String.format("%s %s %s", model.country, model.province, model.city));
        String date = TimeUtils.formatTime(model.subscribeTime.getTime());
        timeView.setText(date);
    }
}
