/*
 * Shows a lucky-draw template page in a web view and, from the title bar's start button, runs the
 * checks that must pass before the making screen opens. Free-version users need the permission
 * flag from the intent and then a party-base-info fetch, whose limits checkPartyLimit tests. Other
 * users need a Weixin binding fetched from the marketing API. When their checks pass, both paths
 * reach launchMaking, which either offers to resume or delete a saved draft, or opens the making
 * screen with request code 3001 and finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyBaseInfo;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.LeadIntentHelper;
import unnamed.LoadingDialogs;
import unnamed.LuckDrawTemplateDisplayBinding;
import unnamed.MarketingApi;
import unnamed.PartyManager;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 查看模板详情
 */
public class TXMLuckDrawTemplateDisplayActivity extends BaseTitleActivity {

    /**
     * All four are read from the intent in onCreate. A missing extra gives null, 0 or false, and
     * false flags send beginMake down the non-free path.
     */
    private String url;
    private long templateId;
    private boolean freeVersion;
    private boolean hasPermission;

    /**
     * Each is fetched once in onCreate while still null. The marketing API answers the draft
     * checks, and the party manager handles the free-version checks and dialogs.
     */
    private MarketingApi templatePresenter;
    private PartyManager partyPresenter;

    /**
     * Inflates the layout through data binding and returns false; the binding object is not kept.
     */
    @Override
    public boolean isParamsValid() {
        LuckDrawTemplateDisplayBinding binding = (LuckDrawTemplateDisplayBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_luck_draw_template_display);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_template_display));
        setBackButtonListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setRightTextButton(getString(R.string.txm_begin_make), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginMake();
            }
        });
        url = getIntent().getStringExtra("intent_url");
        templateId = getIntent().getLongExtra("intent_template_id", 0);
        freeVersion = getIntent().getBooleanExtra("intent_is_free_version", false);
        hasPermission = getIntent().getBooleanExtra("intent_has_permission", false);

        // The web fragment renders the intent URL. The state-loss-tolerant commit lets the
        // transaction go through even if the activity state was already saved.
        TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, url);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        if (templatePresenter == null) {
            templatePresenter = DataManager.getInstance(this).getMarketingApi();
        }
        if (partyPresenter == null) {
            partyPresenter = DataManager.getInstance(this).getPartyManager();
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Shows a loading dialog and calls getParty. Once the reply arrives while the activity is
     * active, it dismisses the dialog and toasts the reply message whatever its code. The confirm
     * buttons of the limit and no-permission dialogs run it.
     */
    private void loadTemplate() {
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        partyPresenter.getParty(this, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object extra) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                ToastUtil.showShortText(TXMLuckDrawTemplateDisplayActivity.this, response.message);
            }
        });
    }

    private void beginMake() {
        // Free version: without the permission flag only the no-permission dialog shows. With the
        // flag, party base info is fetched and handed to checkPartyLimit.
        if (freeVersion) {
            if (hasPermission) {
                LoadingDialogs.show(this, getString(R.string.tx_loading));
                partyPresenter.getPartyBaseInfo(this, new ServiceDataRequester.ModelCallback<TXMPartyBaseInfo>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMPartyBaseInfo model, Object extra) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            checkPartyLimit(model);
                        } else {
                            ToastUtil.showShortText(TXMLuckDrawTemplateDisplayActivity.this, response.message);
                        }
                    }
                });
            } else {
                showLimitDialog();
            }
        } else {
            // Non-free version: a Weixin binding must exist before making starts.
            LoadingDialogs.show(this, getString(R.string.tx_loading));
            DataManager.getInstance(this).getMarketingApi().fetchWeixinBind(this, new MarketingApi.ItemCallback<TXMWeixinBindInfoModel>() {
                @Override
                public void onModelResult(RequestResult response, TXMWeixinBindInfoModel model, Object extra) {
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialogs.dismiss();
                    if (response.code == 0) {
                        // A success with no model or no info counts as no binding, so the helper
                        // dialog shows instead of launching. A code-0 reply with info set goes to
                        // launchMaking.
                        if (model == null || model.info == null) {
                            showWeixinHelperDialog();
                        } else {
                            launchMaking();
                        }
                    } else {
                        ToastUtil.showLegacy(TXMLuckDrawTemplateDisplayActivity.this, response.message);
                    }
                }
            }, null);
        }
    }

    /**
     * Three outcomes, checked in order. If showFirstCreateHint returns true, nothing else happens.
     * If not and the free party limit is reached, the cannot-create dialog shows with
     * partyMaxCountForFree, and its button dismisses it and runs loadTemplate. Otherwise making
     * starts.
     */
    private void checkPartyLimit(TXMPartyBaseInfo info) {
        if (partyPresenter.showFirstCreateHint(this, info.partyMaxCountForFree)) {
            return;
        }
        if (info.isReachedLimit()) {
            partyPresenter.showCannotCreatePartyDialog(this, info.partyMaxCountForFree, new TXDialog.TXDialogOnclickListener() {
                @Override
                public void onclick(TXDialog dialog) {
                    dialog.dismiss();
                    loadTemplate();
                }
            });
        } else {
            launchMaking();
        }
    }

    /**
     * A saved draft takes priority: the draft dialog shows and nothing is launched here. Without a
     * draft, the making screen opens for templateId under request code 3001, and this screen
     * finishes with RESULT_OK at once.
     */
    private void launchMaking() {
        if (templatePresenter.hasDraftLuckDraw()) {
            showMakeDraftDialog();
        } else {
            TXMLuckDrawMakingActivity.launchForTemplate(this, this, 3001, templateId);
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showMakeDraftDialog() {
        View view = View.inflate(this, R.layout.txm_dialog_luckdraw_make, null);
        final TXDialog makeDialog = new TXDialog(this);
        makeDialog.setView(view);
        // Not cancelable, so the dialog closes only through its two buttons.
        makeDialog.setCancelable(false);
        view.findViewById(R.id.tv_continue_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMLuckDrawMakingActivity.launchFromDraft(TXMLuckDrawTemplateDisplayActivity.this);
                makeDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_delete_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting only clears the draft and closes the dialog; the user taps start again
                // to make a new one.
                templatePresenter.clearDraftLuckDraw();
                makeDialog.dismiss();
            }
        });
        makeDialog.show();
    }

    /**
     * Used for a free user without permission. The dialog's button dismisses it and runs
     * loadTemplate.
     */
    private void showLimitDialog() {
        partyPresenter.showNoTemplatePermissionDialog(this, new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(TXDialog dialog) {
                dialog.dismiss();
                loadTemplate();
            }
        });
    }

    public void showWeixinHelperDialog() {
        View view = View.inflate(this, R.layout.txm_dialog_weixin_helper, null);
        final TXDialog weixinDialog = new TXDialog(this);
        weixinDialog.setView(view);
        // Not cancelable, so it closes only through the bind or close button.
        weixinDialog.setCancelable(false);
        view.findViewById(R.id.tv_goto_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind button calls LeadIntentHelper.cancelTask before closing the dialog.
                LeadIntentHelper.cancelTask(TXMLuckDrawTemplateDisplayActivity.this);
                weixinDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinDialog.dismiss();
            }
        });
        weixinDialog.show();
    }

    /**
     * Matches request code 3001 from launchMaking and passes a successful making result on as
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing for a null or empty URL, since TextUtils.isEmpty covers both. Otherwise it puts
     * the URL, the template id and both flags under the keys onCreate reads, and starts the screen
     * from the campus context.
     */
    public static void startForUrl(CampusContext campusContext, @NonNull String url, long templateId, boolean isFree, boolean hasPermission) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXMLuckDrawTemplateDisplayActivity.class);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_template_id", templateId);
        intent.putExtra("intent_is_free_version", isFree);
        intent.putExtra("intent_has_permission", hasPermission);

        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }
}
