/*
 * Shows and manages one promotion introduce record, identified by luckId, which onCreate reads
 * from the launching intent before it finds the views, binds the click handlers and starts the
 * detail and share requests through the IntroduceRepository. The detail callback fills the title,
 * the four counts and the switch. It also stores the model and its load-time status, which the
 * switch, the navigation clicks and both back handlers read. Count and action layouts open other
 * screens for the same id. Delete first asks for confirmation. Leaving calls postStep(0) only when
 * a status toggle changed the stored model's status.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import unnamed.RequestResult;
import unnamed.ActivityCloseEvent;
import unnamed.AlertDialogUtil;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ErrorInfo;
import unnamed.IntroduceRepository;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;

public class TXMPromotionIntroduceDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Static, so these hold the values from the most recent launch call and are shared by every
     * instance; they stay 0 if launch never ran in this process, and requestDelete reports them
     * after a successful delete.
     */
    private static int entryType;
    private static int entrySource;

    /**
     * Read from the intent in onCreate with 0 as the default, and passed to every request and
     * every screen opened from here.
     */
    private long luckId = 0;

    //顶部layout
    private LinearLayout topLayout;
    //删除的textView
    private TextView deleteText;
    //开启/关闭的switch
    private TXFakeSwitchButton closeSwitch;

    //四个可点击的数量信息
    private LinearLayout visitNumLayout;
    private LinearLayout brokerNumLayout;
    private LinearLayout customerNumLayout;
    private LinearLayout moneyNumLayout;
    private TextView visitNumText;
    private TextView brokerNumText;
    private TextView customerNumText;
    private TextView moneyNumText;

    //三个操作入口
    private LinearLayout editLayout;
    private LinearLayout qrCodeLayout;
    private LinearLayout visitLayout;

    //当前数据
    private TXMIntroduceDetailModel introduceDetail;
    /**
     * Created in initViews and filled with content by the share request's callback.
     */
    private ShareFragment shareFragment;

    /**
     * Assigned in onCreate before any request is made, so every method that calls it depends on
     * onCreate having run.
     */
    private IntroduceRepository service;

    //当前状态(-1为非法数据，从来没有设置过)
    private int status = -1;

    /**
     * The views that initViews looks up come from this layout, and true is returned in every case.
     */
    @Override
    public boolean isParamsValid() {
        //设置布局
        setContentView(R.layout.txm_activity_promotion_introduce_detail);
        return true;
    }

    /**
     * Only the id travels in the intent, under the key that onCreate reads; source and type go
     * into the static fields instead.
     */
    public static void launch(CampusContext context, long introduceId, int source, int type) {
        entrySource = source;
        entryType = type;
        Intent intent = new Intent(context.getAndroidContext(), TXMPromotionIntroduceDetailActivity.class);
        intent.putExtra("intent-in-luck-id", introduceId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }


    /**
     * The request's success is reported to the user as a deletion; after it the entry source and
     * type are sent on and the screen closes.
     */
    private void requestDelete() {
        LoadingDialogs.show(this, getString(R.string.tx_doing));
        service.fetchPosterInfo(this, luckId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object obj) {
                // Once the activity is no longer active the callback returns before touching any
                // UI.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, getString(R.string.txm_delete_success));
                    service.postStepAndCount(entrySource, entryType);
                    finish();
                } else {
                    ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, response.message);
                }
            }
        });
    }

    /**
     * On failure or a null model only the message is shown; otherwise the image URL fills both
     * imageUrl and thumbUrl and the share URL fills both shareUrl and linkUrl.
     */
    private void loadShareData() {
        service.fetchShareInfo(this, luckId, new ServiceDataRequester.ModelCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMShareModel shareModel, Object obj) {
                if (response.code != 0 || shareModel == null) {
                    ToastUtil.showLegacy(TXMPromotionIntroduceDetailActivity.this, response.message);
                } else {
                    //设置分享内容
                    ShareContent content = new ShareContent();
                    content.title = shareModel.title;
                    content.content = shareModel.content;
                    content.imageUrl = content.thumbUrl = shareModel.imageUrl;
                    content.shareUrl = content.linkUrl = shareModel.shareUrl;
                    shareFragment.setShareContent(content);
                }
            }
        });
    }

    /**
     * The two requests are independent, so their callbacks may arrive in either order.
     */
    private void loadData() {
        loadDetail();
        loadShareData();
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_top_ll);
        // Making the top layout focusable and asking for focus means the first focus lands on it
        // rather than on another view.
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();

        deleteText = (TextView) findViewById(R.id.txm_activity_introduce_detail_delete_tv);
        closeSwitch = (TXFakeSwitchButton) findViewById(R.id.txm_activity_promotion_introduce_detail_close_bt);

        //四个数量区域
        visitNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_visit_num_ll);
        visitNumText = (TextView) findViewById(R.id.txm_activity_promotion_introduce_detail_visit_num_tv);
        brokerNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_broker_num_ll);
        brokerNumText = (TextView) findViewById(R.id.txm_activity_promotion_introduce_detail_broker_num_tv);
        customerNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_customer_num_ll);
        customerNumText = (TextView) findViewById(R.id.txm_activity_promotion_introduce_detail_customer_num_tv);
        moneyNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_money_num_ll);
        moneyNumText = (TextView) findViewById(R.id.txm_activity_promotion_introduce_detail_money_num_tv);

        //三个操作区域
        editLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_edit_ll);
        qrCodeLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_qrcode_ll);
        visitLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_introduce_detail_visit_ll);

        // 分享布局
        shareFragment = ShareFragment.newInstance(this, getSupportFragmentManager(),
                R.id.txm_activity_promotion_introduce_detail_fl, null);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo info) {
                // Every share result, success or failure, is shown as a toast of info.message.
                ToastUtil.showShortText(info.message);
            }
        });
    }

    /**
     * Success with a null model leaves introduceDetail null and the views unchanged, so status
     * stays -1 and the switch, QR and visit handlers keep ignoring taps.
     */
    private void loadDetail() {
        service.fetchIntroduceDetail(this, luckId, new ServiceDataRequester.ModelCallback<TXMIntroduceDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMIntroduceDetailModel model, Object obj) {
                // The toast in that branch is shown only when a response arrived.
                if (response == null || response.code != 0) {
                    if (response != null) {
                        ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, response.message);
                    }
                } else {
                    introduceDetail = model;
                    // Success with a null model ends here, before any view is filled.
                    if (introduceDetail == null) {
                        return;
                    }
                    setTitleText(model.title);
                    visitNumText.setText(String.valueOf(model.browseCount));
                    brokerNumText.setText(String.valueOf(model.brokerNum));
                    customerNumText.setText(String.valueOf(model.customerNum));
                    moneyNumText.setText(String.valueOf(model.toPayAmount));
                    //开关置为正确状态
                    status = model.status;
                    // Only 0 shows the switch as closed; any other value, for example 1, shows it
                    // open.
                    if (model.status == 0) {
                        closeSwitch.setOpen(false);
                    } else {
                        closeSwitch.setOpen(true);
                    }
                }
            }
        }, null);
    }

    private void bindListeners() {
        deleteText.setOnClickListener(this);

        visitNumLayout.setOnClickListener(this);
        brokerNumLayout.setOnClickListener(this);
        customerNumLayout.setOnClickListener(this);
        moneyNumLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);

        // Taps are ignored until the detail has loaded. The switch flips at once, then the
        // opposite status is requested: open sends 0, closed sends 1.
        closeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (introduceDetail == null) {
                    return;
                }
                if (closeSwitch.isOpen()) {
                    closeSwitch.setOpen(false);
                    requestStatus(0);
                } else {
                    closeSwitch.setOpen(true);
                    requestStatus(1);
                }
            }
        });
    }

    /**
     * On success the new status is written into the stored model and the switch is set to match
     * it; a null response does nothing.
     */
    private void requestStatus(final int newStatus) {
        service.fetchRecordStatus(this, luckId, newStatus, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object obj) {
                if (response != null && response.code == 0) {

                    if (newStatus == 1) {
                        introduceDetail.status = newStatus;
                        ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, getString(R.string.txm_introduce_open_hint));
                        closeSwitch.setOpen(true);
                    } else {
                        introduceDetail.status = newStatus;
                        ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, getString(R.string.txm_introduce_close_hint));
                        closeSwitch.setOpen(false);
                    }
                } else if (response != null) {
                    ToastUtil.showShortText(TXMPromotionIntroduceDetailActivity.this, response.message);
                }
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // Example: status loads as 1 and the user closes the switch successfully, so the model's
        // status is 0 and postStep(0) runs; toggling it back to 1 before leaving means no call.
        if (status != -1 && introduceDetail != null &&
                status != introduceDetail.status) {
            service.postStep(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. The four count layouts and edit need only luckId, so they work
        // before the detail loads.
        if (v.getId() == visitNumLayout.getId()) {
            TXMIntroduceVisitDetailActivity.launch(this, luckId);
        } else if (v.getId() == brokerNumLayout.getId()) {
            TXMIntroduceBrokerListActivity.start(this, luckId);
        } else if (v.getId() == customerNumLayout.getId()) {
            TXMIntroduceCustomerListActivity.start(this, luckId);
        } else if (v.getId() == moneyNumLayout.getId()) {
            TXMIntroduceMoneyListActivity.start(this, luckId);
        } else if (v.getId() == editLayout.getId()) {
            //做编辑
            TXMIntroduceMakingActivity.startEdit(this, luckId);
        } else if (v.getId() == qrCodeLayout.getId()) {
            //查看二维码
            if (introduceDetail == null) {
                return;
            }
            TXMIntroduceQrCodeActivity.start(this, introduceDetail.shareUrl, introduceDetail.title, "");
        } else if (v.getId() == visitLayout.getId()) {
            if (introduceDetail == null) {
                return;
            }
            TXWebViewFragment.launch(this, introduceDetail.url);
        } else if (v.getId() == R.id.txm_activity_introduce_detail_delete_tv) {
            // Deletion needs confirmation; the confirm button starts the request and then closes
            // the dialog, and cancel only closes it.
            AlertDialogUtil.showAlertDialog(this,
                    getString(R.string.txm_delete_alertdialog_title),
                    getString(R.string.txm_delete_alertdialog_message),
                    false, getString(R.string.tx_delete), new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            requestDelete();
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_cancel), new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same status check as onBackPressed but calls finish directly instead of the
        // default back handling.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != -1 &&
                        introduceDetail != null && status != introduceDetail.status) {
                    service.postStep(0);
                }
                finish();
            }
        });

        // Order matters: the service and luckId must be set before loadData, and initViews must
        // assign the views before bindListeners uses them.
        service = DataManager.getInstance(this).getService();
        luckId = getIntent().getLongExtra("intent-in-luck-id", 0);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Whenever an ActivityCloseEvent is delivered to this method, the screen finishes.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        finish();
    }
}
