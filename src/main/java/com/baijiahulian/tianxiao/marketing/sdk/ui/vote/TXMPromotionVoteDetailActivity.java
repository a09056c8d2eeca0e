/*
 * Shows one vote campaign, identified by the long extra "intent-in-luck-id", and lets the user
 * manage it. On creation it fires two independent requests through the shared VoteRepository: one
 * fills the title, counters and open/closed switch, and the other fills the share panel for WeChat
 * and friend circle. Clicks dispatch by view id to the visit, participant and winner screens, the
 * editor (after a WeChat binding check), the QR code, the web page, or a confirmed delete. The
 * static position and category stored by launchDetail are handed back to the repository after a
 * delete. When the user leaves with a status different from the one first loaded, postStep(0) is
 * sent.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import java.util.ArrayList;

import unnamed.ActivityCloseEvent;
import unnamed.AlertDialogUtil;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ErrorInfo;
import unnamed.LeadIntentHelper;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;
import unnamed.VoteRepository;

/**
 * The activity is itself the click listener for the delete view and six layouts; the status switch
 * has its own handler instead.
 */
public class TXMPromotionVoteDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    // list position and category handed back to the repository after a delete
    private static int sFromPosition = -1;
    private static int sFromCategory = 0;

    /**
     * Id of the vote; 0 when the extra is missing. It is passed to every repository request and
     * every launched screen.
     */
    private long luckId = 0;
    /**
     * Status as first loaded from the server, or -1 before the detail arrives. Toggling changes
     * only voteModel.status, so comparing the two on leaving tells whether the user changed it.
     */
    private int status = -1;

    private LinearLayout topLayout;
    private TextView deleteView;
    private TXFakeSwitchButton statusSwitch;

    private LinearLayout visitNumLayout;
    private TextView visitNumView;
    private LinearLayout participateNumLayout;
    private TextView participateNumView;
    private LinearLayout winnerNumLayout;
    private TextView winnerNumView;

    private LinearLayout editLayout;
    private LinearLayout qrCodeLayout;
    private LinearLayout visitLayout;

    private ShareFragment shareFragment;

    private VoteRepository presenter;

    /**
     * Stays null until a detail request succeeds with a non-null entity; switch, QR code and visit
     * clicks are ignored while it is null.
     */
    private TXMVoteDetailModel voteModel;

    @Override
    public boolean isParamsValid() {
        // Besides setting the layout, this always reports the parameters as valid.
        setContentView(R.layout.txm_activity_promotion_vote_detail);
        return true;
    }

    /**
     * Shows a blocking loading dialog for the delete. On code 0 it reports the stored list
     * position and category to the repository, then closes; any other code only toasts the server
     * message.
     */
    private void deleteVote() {
        LoadingDialogs.show(this, getString(R.string.tx_doing));
        presenter.requestDelete(this, luckId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult resModel, Object extra) {
                // A reply that arrives after the activity stopped being active returns at once,
                // without dismissing the dialog or touching views.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (resModel.code == 0) {
                    ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, getString(R.string.txm_vote_delete_success));
                    // When the screen was not opened through launchDetail, these are the initial
                    // -1 and 0.
                    presenter.postState(sFromPosition, sFromCategory);
                    finish();
                } else {
                    ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, resModel.message);
                }
            }
        });
    }

    /**
     * Fills the share panel. The model's image URL serves as both thumbnail and image, and its
     * share URL as both link and target URL.
     */
    private void loadShareInfo() {
        presenter.requestShareInfo(this, luckId, new ServiceDataRequester.ModelCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult res, TXMShareModel entity, Object extra) {
                if (res.code == 0 && entity != null) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = entity.title;
                    shareContent.content = entity.content;
                    shareContent.thumbUrl = shareContent.imageUrl = entity.imageUrl;
                    shareContent.linkUrl = shareContent.targetUrl = entity.shareUrl;
                    shareFragment.setShareContent(shareContent);
                } else {
                    ToastUtil.showLegacy(TXMPromotionVoteDetailActivity.this, res.message);
                }
            }
        });
    }

    /**
     * Used when editing is requested but no WeChat binding info comes back.
     */
    private void openHomePage() {
        LeadIntentHelper.cancelTask(this);
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order.
     */
    private void loadData() {
        loadDetail();
        loadShareInfo();
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_vote_top_ll);
        // Puts the initial focus on the top container rather than on any other view in the layout.
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();

        deleteView = (TextView) findViewById(R.id.txm_activity_vote_detail_delete_tv);
        statusSwitch = (TXFakeSwitchButton) findViewById(R.id.txm_activity_promotion_introduce_detail_close_bt);

        visitNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_num_ll);
        visitNumView = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_num_tv);
        participateNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_participate_num_ll);
        participateNumView = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_participate_num_tv);
        winnerNumLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_winner_num_ll);
        winnerNumView = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_winner_num_tv);

        editLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_edit_ll);
        qrCodeLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_qrcode_ll);
        visitLayout = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_ll);

        // Only WeChat and WeChat friend circle are offered for sharing.
        ArrayList<TXSharePlatform> sharePlatformList = new ArrayList<>();
        sharePlatformList.add(TXSharePlatform.WECHAT);
        sharePlatformList.add(TXSharePlatform.FRIEND_CIRCLE);

        shareFragment =
                ShareFragment.create(this, getSupportFragmentManager(), R.id.txm_activity_promotion_luckdraw_detail_fl, null, sharePlatformList);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                // Every share result, whatever the platform, is reported by toasting error's
                // message.
                ToastUtil.showShortText(error.message);
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * On code 0 this stores the model and fills the screen; a null result or a failure code with a
     * message is only toasted.
     */
    private void loadDetail() {

        presenter.requestDetail(this, luckId, new ServiceDataRequester.ModelCallback<TXMVoteDetailModel>() {
            @Override
            public void onModelResult(RequestResult res, TXMVoteDetailModel entity, Object extra) {
                if (res != null && res.code == 0) {
                    voteModel = entity;
                    // A successful reply without an entity leaves voteModel null, so the screen
                    // stays empty and the model-dependent clicks stay disabled.
                    if (voteModel == null) return;
                    setTitleText(entity.name);
                    visitNumView.setText(String.valueOf(entity.browseCount));
                    participateNumView.setText(String.valueOf(entity.participateCount));
                    // The third counter shows the entity's voteCount.
                    winnerNumView.setText(String.valueOf(entity.voteCount));
                    // The status is captured once here; later toggles leave this field alone.
                    status = entity.status;
                    // Status 0 shows the switch closed; any other value shows it open.
                    if (entity.status == 0)  statusSwitch.setOpen(false);
                    else statusSwitch.setOpen(true);
                } else if (res != null) {
                    ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, res.message);
                }
            }
        }, null);
    }

    private void bindListeners() {
        deleteView.setOnClickListener(this);
        visitNumLayout.setOnClickListener(this);
        participateNumLayout.setOnClickListener(this);
        winnerNumLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);
        statusSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voteModel == null) return;
                // The switch is flipped before the request is sent. Open becomes 0 (close) and
                // closed becomes 1 (open), and a successful reply sets the switch again to the
                // same state.
                if (statusSwitch.isOpen()) {
                    statusSwitch.setOpen(false);
                    changeStatus(0);
                } else {
                    statusSwitch.setOpen(true);
                    changeStatus(1);
                }
            }
        });
    }

    /**
     * The parameter shadows the status field, so only voteModel.status changes. For example,
     * loaded status 1 closed by the user gives voteModel.status 0 while the field stays 1, which
     * makes leaving post step 0.
     */
    private void changeStatus(final int status) {
        presenter.requestStatusUpdate(this, luckId, status, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult resModel, Object extra) {
                // On failure only the server message is toasted; voteModel.status keeps its old
                // value.
                if (resModel != null && resModel.code == 0) {
                    if (status == 1) {
                        voteModel.status = status;
                        ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, getString(R.string.txm_vote_open_hint));
                        statusSwitch.setOpen(true);
                    } else {
                        voteModel.status = status;
                        ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, getString(R.string.txm_vote_close_hint));
                        statusSwitch.setOpen(false);
                    }
                } else if (resModel != null) {
                    ToastUtil.showShortText(TXMPromotionVoteDetailActivity.this, resModel.message);
                }
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // Nothing extra is posted when the detail never loaded or the status ended where it
        // started. For example, toggling closed and then open again restores equality, so nothing
        // is posted.
        if (status == -1 || voteModel == null || status == voteModel.status) {
            super.onBackPressed();
        } else {
            presenter.postStep(0);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The layouts are matched through their own ids, and the delete view through its resource
        // id.
        if (v.getId() == visitNumLayout.getId()) {
            TXMVoteVisitDetailActivity.launch(this, luckId);
        } else if (v.getId() == participateNumLayout.getId()) {
            TXMVotePartcipateListActivity.launch(this, luckId);
        } else if (v.getId() == winnerNumLayout.getId()) {
            TXMVoteWinnerListActivity.launch(this, luckId);
        } else if (v.getId() == editLayout.getId()) {
            // Before opening the editor, the WeChat binding is checked. A successful reply without
            // binding info routes to openHomePage instead of the editor.
            presenter.requestWeixinBind(this, new ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel>() {
                @Override
                public void onModelResult(RequestResult res, TXMWeixinBindInfoModel entity, Object extra) {
                    if (res.code == 0) {
                        if (entity == null || entity.info == null) {
                            openHomePage();
                        } else {
                            TXMVoteMakingActivity.launchEdit(TXMPromotionVoteDetailActivity.this, luckId);
                        }
                    } else {
                        ToastUtil.showLegacy(TXMPromotionVoteDetailActivity.this, res.message);
                    }
                }
            }, null);
        } else if (v.getId() == qrCodeLayout.getId()) {
            if (voteModel == null) return;
            // The QR code encodes the vote's share URL and shows its name; the last argument is
            // passed empty.
            TXMVoteQrCodeActivity.startQrCode(this, voteModel.shareUrl, voteModel.name, "");
        } else if (v.getId() == visitLayout.getId()) {
            if (voteModel == null) return;
            TXWebViewFragment.launch(this, voteModel.url);
        } else if (v.getId() == R.id.txm_activity_vote_detail_delete_tv) {
            // Deletion runs only after the user confirms in the dialog; cancel just dismisses it.
            AlertDialogUtil.showConfirmDialog(this,
                    getString(R.string.txm_delete_alertdialog_title), getString(R.string.txm_delete_alertdialog_message), false,
                    getString(R.string.tx_delete), new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            deleteVote();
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

        // The title-bar back button applies the same status-change check as onBackPressed, then
        // finishes directly.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != -1 && voteModel != null && status != voteModel.status) {
                    presenter.postStep(0);
                }
                finish();
            }
        });
        // The repository and id are set before the views are wired and data is loaded, because
        // loadData and the listeners use both.
        presenter = DataManager.getInstance(this).getVoteRepository();
        luckId = getIntent().getLongExtra("intent-in-luck-id", 0);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Position and category live in static fields shared by all instances, so the most recent
     * launch decides what a later delete reports.
     */
    public static void launchDetail(CampusContext campus, long luckId, int position, int category) {
        sFromCategory = category;
        sFromPosition = position;
        Intent intent = new Intent(campus.getAndroidContext(), TXMPromotionVoteDetailActivity.class);
        intent.putExtra("intent-in-luck-id", luckId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * Closes this screen whenever an ActivityCloseEvent is delivered to this method.
     */
    public void onEventMainThread(ActivityCloseEvent evt) {
        finish();
    }
}
