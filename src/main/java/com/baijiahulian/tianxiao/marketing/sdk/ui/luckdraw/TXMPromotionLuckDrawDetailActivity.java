/*
 * Shows one lucky-draw campaign and lets the user act on it. launch puts the id into the intent;
 * onCreate reads it, finds the views, wires the listeners and starts two separate requests: one
 * for the detail numbers and status, and one for share content that is handed to the embedded
 * share fragment. The loaded detailModel is state shared by the switch, edit, QR-code, visit and
 * back handlers, and several of them do nothing while it is still null. Toggling the switch sends
 * the new status, and leaving the screen posts a list event only if that status differs from the
 * loaded one.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteQrCodeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import java.util.ArrayList;

import unnamed.ActionBarConfig;
import unnamed.ActivityCloseEvent;
import unnamed.AlertDialogUtil;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.RequestResult;
import unnamed.DataManager;
import unnamed.LeadIntentHelper;
import unnamed.LoadingDialog;
import unnamed.MarketingApi;
import unnamed.ErrorInfo;
import unnamed.ShareFragment;
import unnamed.ShareContent;
import unnamed.ToastUtil;

/**
 * Acts as the click listener for the stat rows, the edit, QR-code and visit rows, and the delete
 * text; onClick tells them apart by view id.
 */
public class TXMPromotionLuckDrawDetailActivity extends ActionBarConfig implements View.OnClickListener {
    public LinearLayout topLl;
    public LinearLayout visitNumLl;
    public TextView visitNumTv;
    public LinearLayout participateNumLl;
    public TextView participateNumTv;
    public LinearLayout winnerNumLl;
    public TextView winnerNumTv;
    public LinearLayout editLl;
    public LinearLayout qrcodeLl;
    public LinearLayout visitLl;
    /**
     * Read from the intent extra in onCreate, with 0 when the extra is absent; every request and
     * every screen this activity starts is keyed on it.
     */
    public long luckId = 0L;

    /**
     * Created in initViews with only the two WeChat platforms; it has no content until the
     * share-info request fills it in.
     */
    public ShareFragment shareFragment;
    public TXFakeSwitchButton openSwitch;
    public TextView deleteTv;

    public TXMLuckDrawDetailModel detailModel;
    public int originalStatus = -1;    // status as loaded, -1 until the detail arrives
    public MarketingApi presenter;

    /**
     * Only the id goes into the intent, and the campus extras are copied so the new screen keeps
     * the caller's campus context.
     */
    public static void launch(CampusContext context, long luckDrawID, int status) {
        Intent intent = new Intent(context.getAndroidContext(), TXMPromotionLuckDrawDetailActivity.class);
        intent.putExtra("intent-in-luck-id", luckDrawID);
        CampusUtils.copyCampusExtras(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar back arrow repeats the check in onBackPressed, so both ways of leaving
        // report a changed status.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, the loaded status is 1 and the user closes the draw, so
                // detailModel.status becomes 0; the values differ and the event is posted. If the
                // user toggles it back to 1, nothing is posted.
                if (originalStatus != -1 && detailModel != null && originalStatus != detailModel.status) {
                    presenter.postLuckDrawEvent(0);
                }
                finish();
            }
        });
        // The presenter must be set before initData, because every request below goes through it.
        presenter = DataManager.getInstance(this).getMarketingApi();
        luckId = getIntent().getLongExtra("intent-in-luck-id", 0);
        // The views are looked up first, then listeners are attached to them, then the data is
        // requested; the callbacks write into these views, so this order matters.
        initViews();
        initListeners();
        initData();
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        finish();
    }

    /**
     * Sets the layout whose ids initViews looks up, and returns true without checking any
     * parameter.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_promotion_luckdraw_detail);
        return true;
    }

    /**
     * The two requests are not chained, so the share content can arrive before or after the
     * detail.
     */
    public final void initData() {
        loadDetail();
        shareLuckDraw();
    }

    public final void initViews() {
        topLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_top_ll);
        // Moving focus to the top container keeps any focusable child from taking focus when the
        // screen opens.
        topLl.setFocusableInTouchMode(true);
        topLl.requestFocus();

        deleteTv = (TextView) findViewById(R.id.txm_activity_luckdraw_detail_delete_tv);
        openSwitch = (TXFakeSwitchButton) findViewById(R.id.txm_activity_promotion_introduce_detail_close_bt);
        visitNumLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_num_ll);
        visitNumTv = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_num_tv);
        participateNumLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_participate_num_ll);
        participateNumTv = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_participate_num_tv);
        winnerNumLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_winner_num_ll);
        winnerNumTv = (TextView) findViewById(R.id.txm_activity_promotion_luckdraw_detail_winner_num_tv);
        editLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_edit_ll);
        qrcodeLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_qrcode_ll);
        visitLl = (LinearLayout) findViewById(R.id.txm_activity_promotion_luckdraw_detail_visit_ll);

        ArrayList<TXSharePlatform> platforms = new ArrayList<>();
        platforms.add(TXSharePlatform.WECHAT);
        platforms.add(TXSharePlatform.FRIEND_CIRCLE);
        // Adds the share fragment into the given container with no initial content; null is passed
        // where content would go, and shareLuckDraw supplies it later.
        shareFragment = ShareFragment.attach(this, getSupportFragmentManager(), R.id.txm_activity_promotion_luckdraw_detail_fl, null, platforms);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onShareResult(TXSharePlatform txSharePlatform, ErrorInfo resultCode) {
                // Every share result, success or failure, is shown as a toast with the message
                // from the result.
                ToastUtil.showShortText(resultCode.message);
            }
        });
    }

    /**
     * Fills the title, the three counters and the switch from the response, and records
     * originalStatus as the reference value for the back handlers.
     */
    public final void loadDetail() {
        presenter.fetchLuckDrawDetail(this, luckId,
                new Callbacks.ItemCallback<TXMLuckDrawDetailModel>() {

                    @Override
                    public void onModelResult(RequestResult apiResponse, TXMLuckDrawDetailModel item, Object matchArg) {
                        // Only a non-null response with code 0 counts as success; a non-null
                        // response with another code shows its message.
                        if (apiResponse != null && apiResponse.code == 0) {
                            detailModel = item;
                            // A success with no model leaves detailModel null, so the handlers
                            // that guard on it stay inert.
                            if (detailModel == null)
                                return;
                            setTitleText(item.name);

                            visitNumTv.setText(String.valueOf(item.browseAmount));
                            participateNumTv.setText(String.valueOf(item.participateCount));
                            winnerNumTv.setText(String.valueOf(item.winnerAmount));
                            // Recorded only here, so a status change is judged against the value
                            // first loaded, not against intermediate toggles.
                            originalStatus = item.status;
                            // Only status 1 shows the switch as open; every other value shows it
                            // as closed.
                            if (item.status == 1)
                                openSwitch.setOpen(true);
                            else
                                openSwitch.setOpen(false);

                        } else if (apiResponse != null) {
                            ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, apiResponse.message);
                        }
                    }

                }, null);
    }

    public final void initListeners() {
        deleteTv.setOnClickListener(this);
        visitNumLl.setOnClickListener(this);
        participateNumLl.setOnClickListener(this);
        winnerNumLl.setOnClickListener(this);
        editLl.setOnClickListener(this);
        qrcodeLl.setOnClickListener(this);
        visitLl.setOnClickListener(this);
        // Uses its own listener, not the activity's onClick.
        openSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the detail has loaded, because updateStatus writes into
                // detailModel.
                if(detailModel==null){
                    return;
                }

                // The switch flips at once, before the request returns, and the opposite status is
                // sent: an open switch sends 0, a closed one sends 1.
                if (openSwitch.isOpen()) {
                    openSwitch.setOpen(false);
                    updateStatus(0);
                } else {
                    openSwitch.setOpen(true);
                    updateStatus(1);
                }
            }
        });
    }

    /**
     * On success it stores the sent status in detailModel, shows the matching open or close hint
     * and sets the switch to match. A response with an error code shows its message instead.
     */
    public final void updateStatus(final int status) {
        presenter.fetchLuckDrawStatus(this, luckId, status,
                new Callbacks.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult apiResponse, Object matchArg) {
                        if (apiResponse != null && apiResponse.code == 0) {
                            if (status == 1) {
                                // This is the value the back handlers compare with originalStatus.
                                detailModel.status = status;
                                ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, getString(R.string.txm_luckdraw_open_hint));
                                openSwitch.setOpen(true);
                            } else {
                                detailModel.status = status;
                                ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, getString(R.string.txm_luckdraw_close_hint));
                                openSwitch.setOpen(false);
                            }
                        } else if (apiResponse != null) {
                            // Reached when the response reports an error; its message is shown.
                            ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, apiResponse.message);
                        }
                    }
                }, null);
    }

    /**
     * The share image URL is used for both the image and the thumbnail, and the share URL for both
     * the target and the link.
     */
    public final void shareLuckDraw() {
        presenter.fetchShareInfo(this, luckId, new Callbacks.ItemCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMShareModel txmShareModel, Object matchArg) {
                // Only code 0 together with a model builds share content; any other response shows
                // its message through the legacy toast.
                if (response.code == 0 && txmShareModel != null) {
                    ShareContent params = new ShareContent();
                    params.title = txmShareModel.title;
                    params.targetUrl = txmShareModel.shareUrl;
                    params.content = txmShareModel.content;
                    params.imageUrl = txmShareModel.imageUrl;
                    params.thumbUrl = txmShareModel.imageUrl;
                    params.linkUrl = txmShareModel.shareUrl;
                    shareFragment.setShareContent(params);
                } else {
                    ToastUtil.showLegacy(TXMPromotionLuckDrawDetailActivity.this, response.message);
                }
            }
        });
    }

    /**
     * A loading dialog covers the request, and the callback dismisses it.
     */
    public final void deleteLuckDraw() {
        LoadingDialog.show(this, getString(R.string.tx_doing));
        presenter.fetchPrizeStatus(this, luckId, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult responseBase, Object data) {
                // If the activity is no longer active, the callback returns at once, before it
                // touches the dialog or the UI.
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismissAll();
                // Code 0 counts as a successful delete: it shows the success text, posts the list
                // event and closes the screen.
                if (responseBase.code == 0) {
                    ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, getString(R.string.txm_vote_delete_success));
                    presenter.postLuckDrawEvent(0);
                    finish();
                } else {
                    ToastUtil.showShortText(TXMPromotionLuckDrawDetailActivity.this, responseBase.message);
                }
            }
        });
    }

    /**
     * Reached from the edit flow when no WeChat binding info comes back; it only calls
     * LeadIntentHelper.cancelTask with this activity.
     */
    public final void startWeixinBind() {
        LeadIntentHelper.cancelTask(this);
    }

    @Override
    public void onBackPressed() {
        // Same check as the toolbar back listener; originalStatus is -1 until the detail loads, so
        // leaving earlier never posts.
        if (originalStatus != -1 && detailModel != null && originalStatus != detailModel.status) {
            presenter.postLuckDrawEvent(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked id with the id of a stored view; the delete branch
        // compares it with the resource id directly.
        if (v.getId() == visitNumLl.getId()) {
            TXMLuckDrawVisitDetailActivity.startForParty(this, luckId);

        } else if (v.getId() == participateNumLl.getId()) {
            TXMLuckDrawPartcipatListActivity.launch(this, luckId);

        } else if (v.getId() == winnerNumLl.getId()) {
            TXMLuckDrawWinnerListActivity.start(this, luckId);

        } else if (v.getId() == editLl.getId()) {

            // While the detail is not loaded, neither start-status check applies, so editing
            // proceeds to the binding check.
            if (detailModel != null && detailModel.startStatus == 2) {
                ToastUtil.showLegacy(TXMPromotionLuckDrawDetailActivity.this, "活动已经开始，不可以再次编辑");
                return;
            }

            // startStatus 2 and 3 each stop editing with a toast; any other value falls through to
            // the binding check.
            if (detailModel != null && detailModel.startStatus == 3) {
                ToastUtil.showLegacy(TXMPromotionLuckDrawDetailActivity.this, "已结束的活动，不可以再次编辑");
                return;
            }

            // Editing opens only if binding info is present: a non-null model with non-null info
            // launches the editor for this id, and a success without it goes to startWeixinBind.
            presenter.fetchWeixinBind(this, new Callbacks.ItemCallback<TXMWeixinBindInfoModel>() {
                @Override
                public void onModelResult(RequestResult responseBase, TXMWeixinBindInfoModel weixinBindInfoModel, Object matchArg) {
                    if (responseBase.code == 0) {
                        if (weixinBindInfoModel != null && weixinBindInfoModel.info != null) {
                            TXMLuckDrawMakingActivity.launchWithLuckDrawId(TXMPromotionLuckDrawDetailActivity.this, luckId);
                        } else {
                            startWeixinBind();
                        }
                    } else {
                        ToastUtil.showLegacy(TXMPromotionLuckDrawDetailActivity.this, responseBase.message);
                    }
                }
            }, null);

        } else if (v.getId() == qrcodeLl.getId()) {
            // Both the QR-code and the visit rows need loaded detail for the share URL, name and
            // page URL, and do nothing before that.
            if (detailModel == null)
                return;
            TXMVoteQrCodeActivity.startQrCode(this, detailModel.shareUrl, detailModel.name, "");

        } else if (v.getId() == visitLl.getId()) {
            if (detailModel == null)
                return;
            TXWebViewFragment.launch(this, detailModel.url);

        } else if (v.getId() == R.id.txm_activity_luckdraw_detail_delete_tv) {
            // Deletion runs only from the confirm button, which then dismisses the dialog; cancel
            // only dismisses it.
            AlertDialogUtil.showConfirm(this, getString(R.string.txm_delete_alertdialog_title),
                    getString(R.string.txm_delete_alertdialog_message), false, getString(R.string.tx_delete), new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            deleteLuckDraw();
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_cancel), new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
