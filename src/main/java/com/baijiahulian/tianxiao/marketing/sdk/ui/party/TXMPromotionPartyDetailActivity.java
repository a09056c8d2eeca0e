/*
 * Shows one marketing party: its title, browse and enroll counts, an open/closed switch, and
 * entries to visit details, the enroll list, editing, a QR code, the party page, sharing and
 * deletion. onCreate reads the party id, finds views, binds listeners, then starts two independent
 * requests, one for the detail and one for the share content. initialStatus records the status
 * when the detail arrives, and currentStatus follows each successful switch change. When the user
 * leaves, the repository's saveStatus(0) is called only if the two differ; it is also called after
 * a successful delete. Until the detail loads, both statuses stay -1, partyDetail is null, and the
 * detail-based actions do nothing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteQrCodeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import java.util.Date;

import unnamed.ActivityCloseEvent;
import unnamed.AlertDialogUtil;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.ErrorInfo;
import unnamed.DataManager;
import unnamed.LoadingDialog;
import unnamed.PartyMakingRepository;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;

/**
 * 营销活动
 */

public class TXMPromotionPartyDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Share panel created in initViews; its content is filled only when loadShareInfo succeeds.
     */
    public ShareFragment shareFragment;
    /**
     * Switch showing the party status; the code sets its position itself, both on click and after
     * requests.
     */
    public TXFakeSwitchButton openSwitch;
    public LinearLayout topLayout;
    public TextView deleteView;

    public LinearLayout visitCountLayout;
    public TextView visitCountView;
    public LinearLayout enrollCountLayout;
    public TextView enrollCountView;
    public LinearLayout editLayout;
    public LinearLayout qrCodeLayout;
    public LinearLayout visitLayout;

    public PartyMakingRepository partyManager;
    /**
     * Read from the intent in onCreate; stays 0 when the extra is missing.
     */
    public long partyId = 0;

    /**
     * -1 means not loaded yet. After loading it holds the status, where 1 means open and any other
     * value is treated as closed.
     */
    public int currentStatus = -1; // 当前的状态
    public int initialStatus = -1; // 进页面时的状态
    /**
     * Null until loadPartyDetail succeeds with a model; the click handlers check it before use.
     */
    public TXMPartyDetailModel partyDetail;

    @Override
    public boolean initContentView() {
        setContentView(R.layout.txm_activity_promotion_party_detail);
        return true;
    }

    /**
     * Puts the party id under the key onCreate reads and attaches the campus before starting.
     */
    public static void launch(CampusContext campusContext, long partyId, int partyType) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXMPromotionPartyDetailActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果初始数据有变化，保存状态
                if (initialStatus != -1 && initialStatus != currentStatus) {
                    // Example: the detail loads with status 1 and the user switches the party off
                    // successfully, so currentStatus is 0; 1 differs from 0, so the status is
                    // saved. If the user switches it back on, 1 equals 1 and nothing is saved.
                    DataManager.getInstance(TXMPromotionPartyDetailActivity.this).getPartyMakingRepository().saveStatus(0);
                }
                TXMPromotionPartyDetailActivity.this.finish();
            }
        });
        // Only deleteParty uses this field; the other requests fetch the repository from
        // DataManager each time.
        partyManager = DataManager.getInstance(this).getPartyMakingRepository();
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        // Views must be found before listeners are bound and before any callback writes to them.
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // 如果初始数据有变化，保存状态
        if (initialStatus != -1 && initialStatus != currentStatus) {
            // Same check as the title back button, so both exits behave alike.
            DataManager.getInstance(this).getPartyMakingRepository().saveStatus(0);
        }

        finish();
    }

    public final void loadData() {
        loadPartyDetail();
        loadShareInfo();
    }

    public final void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_top_ll);
        // Lets the top layout take focus when the screen opens, so it holds the initial focus
        // rather than another child.
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();

        deleteView = (TextView) findViewById(R.id.txm_activity_party_detail_delete_tv);
        openSwitch = (TXFakeSwitchButton) findViewById(R.id.txm_activity_promotion_party_detail_close_bt);
        visitCountLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_detail_visit_num_ll);
        visitCountView = (TextView) findViewById(R.id.txm_activity_promotion_party_detail_visit_num_tv);
        enrollCountLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_detail_enroll_num_ll);
        enrollCountView = (TextView) findViewById(R.id.txm_activity_promotion_party_detail_enroll_num_tv);
        editLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_detail_edit_ll);
        qrCodeLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_detail_qrcode_ll);
        visitLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_party_detail_visit_ll);
        // Attached into the fragment container inside this layout.
        shareFragment = ShareFragment.newInstance(this, getSupportFragmentManager(), R.id.txm_activity_promotion_party_detail_fl, null);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                // Each share result toasts the message carried by its ErrorInfo.
                ToastUtil.showText(errorInfo.message);
            }
        });
    }

    public final void loadPartyDetail() {

        DataManager.getInstance(this).getPartyMakingRepository().loadPartyDetail(this, partyId, new Callbacks.ItemCallback<TXMPartyDetailModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMPartyDetailModel model, Object addition) {
                // A failed result toasts its message and a null result is ignored silently; in
                // both cases the previous values stay.
                if (rt == null || rt.code != 0) {
                    if (rt != null) {
                        ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, rt.message);
                    }
                    return;
                }
                partyDetail = model;
                if (partyDetail == null) {
                    return;
                }
                setTitleText(model.name);
                visitCountView.setText(String.valueOf(model.browseAmount));
                enrollCountView.setText(String.valueOf(model.enrollAmount));
                // Both start equal here, so loading the detail does not by itself count as a
                // change.
                initialStatus = model.status;
                currentStatus = model.status;
                // Status 1 puts the switch on; any other value turns it off.
                if (model.status == 1) {
                    openSwitch.setOpen(true);
                } else {
                    openSwitch.setOpen(false);
                }
            }
        }, null);

    }

    public final void bindListeners() {
        deleteView.setOnClickListener(this);
        visitCountLayout.setOnClickListener(this);
        enrollCountLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);


        openSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the detail has loaded, because endTime comes from it.
                if (partyDetail == null) {
                    return;
                }
                Date now = new Date();
                // endTime is compared with epoch milliseconds. With endTime 1000 and now 2000, the
                // toast shows and the status is left alone.
                if (now.getTime() > partyDetail.endTime) {
                    ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, "该活动已过期，请先编辑内容");
                    return;
                }
                // The switch is flipped at once, before the server answers. The request then asks
                // for the new state: 0 for closed, 1 for open.
                if (openSwitch.isOpen()) {
                    openSwitch.setOpen(false);
                    updatePartyStatus(0);
                } else {
                    openSwitch.setOpen(true);
                    updatePartyStatus(1);
                }
            }
        });

    }

    public final void updatePartyStatus(final int status) {
        DataManager.getInstance(this).getPartyMakingRepository().changePartyStatus(this, partyId, status, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object addition) {
                // On failure the message is toasted and currentStatus is not changed.
                if (rt == null || rt.code != 0) {
                    if (rt != null) {
                        ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, rt.message);
                    }
                    return;
                }
                // Only a successful change updates currentStatus, which the exit handlers compare
                // with initialStatus.
                if (status == 1) {
                    currentStatus = status;
                    ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, "已开启活动");
                    openSwitch.setOpen(true);
                } else {
                    currentStatus = status;
                    ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, "已关闭活动");
                    openSwitch.setOpen(false);
                }

            }
        }, null);

    }

    public final void loadShareInfo() {
        // Runs alongside loadPartyDetail; neither request waits for the other.
        DataManager.getInstance(this).getPartyMakingRepository().loadShareInfo(this, partyId, new Callbacks.ItemCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMShareModel model, Object addition) {
                if (rt.code != 0 || model == null) {
                    ToastUtil.showLegacy(TXMPromotionPartyDetailActivity.this, rt.message);
                    return;
                }
                // The image URL also serves as the thumbnail, and the share URL fills both url and
                // targetUrl.
                ShareContent shareContent = new ShareContent();
                shareContent.title = model.title;
                shareContent.content = model.content;
                shareContent.imageUrl = model.imageUrl;
                shareContent.thumbImageUrl = model.imageUrl;
                shareContent.url = model.shareUrl;
                shareContent.targetUrl = model.shareUrl;
                shareFragment.setShareContent(shareContent);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Views are matched by id; the delete view is compared with its resource id directly
        // rather than through its field.
        if (v.getId() == visitCountLayout.getId()) {
            // 访问详情
            TXMPartyVisitDetailActivity.launch(this, partyId);
        } else if (v.getId() == enrollCountLayout.getId()) {
            // 跳转到报名详情
            TXMEnrollListActivity.start(this, partyId);
        } else if (v.getId() == editLayout.getId()) {
            // Editing needs the loaded detail. Only Custom templates then open the making screen
            // with this party id, and other types show a "stay tuned" toast.
            if (partyDetail == null) {
                return;
            }
            // 编辑
            if (TXMConstant.TXMPartyTemplateType.Custom == partyDetail.templateTypeId) {
                TXMPartyMakingActivity.startWithPartyId(this, this.partyId);
            } else {
                ToastUtil.showShortText(this, "敬请期待");
            }
        } else if (v.getId() == qrCodeLayout.getId()) {
            // The QR code screen gets the loaded party URL and name, with an empty third argument.
            if (partyDetail == null) {
                return;
            }
            // 二维码
            TXMVoteQrCodeActivity.startQrCode(this, partyDetail.url, partyDetail.name, "");
        } else if (v.getId() == visitLayout.getId()) {
            // 查看活动
            if (partyDetail == null) {
                return;
            }
            TXWebViewFragment.launch(this, partyDetail.url);
        } else if (v.getId() == R.id.txm_activity_party_detail_delete_tv) {
            // Deletion asks for confirmation first; deleteParty runs only from the dialog's delete
            // button.
            AlertDialogUtil.show(this,
                    getString(R.string.txm_delete_alertdialog_title),
                    getString(R.string.txm_delete_alertdialog_message),
                    false,
                    getString(R.string.tx_delete),
                    new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            deleteParty();
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_cancel),
                    new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public final void deleteParty() {
        // The loading dialog stays up until the callback, which closes it only if the activity is
        // still active.
        LoadingDialog.show(this, getString(R.string.tx_doing));
        partyManager.deleteParty(this, partyId, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object addition) {
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismissAll();
                if (rt.code == 0) {
                    ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, getString(R.string.txm_delete_success));
                    // A successful delete also saves status 0, as leaving after a status change
                    // does, and then closes the screen.
                    DataManager.getInstance(TXMPromotionPartyDetailActivity.this).getPartyMakingRepository().saveStatus(0);
                    finish();
                } else {
                    ToastUtil.showShortText(TXMPromotionPartyDetailActivity.this, rt.message);
                }
            }
        });
    }

    /**
     * Closes this screen whenever an ActivityCloseEvent is delivered to this method.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        finish();
    }
}
