/*
 * Displays a vote template's web page and lets the user start making a vote from it. The web page
 * is a TXWebViewFragment placed in the layout's fragment container. The title's right button runs
 * checkPermissionAndProceed: free-version users need the permission flag and then pass a party
 * quota check, while other users need a Weixin binding reported by the vote repository. Both paths
 * end in goToMakeVote, which either offers the saved draft or opens the making screen and finishes
 * with RESULT_OK. The back arrow and the system back key both finish with RESULT_CANCELED.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.app.Activity;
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

import unnamed.TxmActivityVoteTemplateDisplayBinding;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import android.databinding.DataBindingUtil;
import unnamed.DataManager;
import unnamed.LeadIntentHelper;
import unnamed.LoadingDialogs;
import unnamed.PartyManager;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.VoteRepository;

/**
 * 投票模板的内容
 */

public class TXMVoteTemplateDisplayActivity extends BaseTitleActivity {

    /**
     * Intent extra keys written by launch and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String KEY_IN_URL = "intent_url";
    private static final String KEY_IN_TEMPLATE_ID = "intent_template_id";
    private static final String KEY_IN_IS_FREE_VERSION = "intent_is_free_version";
    private static final String KEY_IN_HAS_PERMISSION = "intent_has_permission";

    private String url;
    private long templateId;
    private boolean freeVersion;
    private boolean hasPermission;

    private VoteRepository voteService;
    private PartyManager partyService;

    /**
     * Returns without starting anything when url is null or empty, even though the Intent has
     * already been built; campus data is copied into the Intent so the new screen works in the
     * same campus.
     */
    public static void launch(CampusContext campusActivity, @NonNull String url, long templateId, boolean freeVersion, boolean hasPermission) {
        Intent intent = new Intent(campusActivity.getAndroidContext(), TXMVoteTemplateDisplayActivity.class);
        if (TextUtils.isEmpty(url))
            return;
        intent.putExtra(KEY_IN_URL, url);
        intent.putExtra(KEY_IN_TEMPLATE_ID, templateId);
        intent.putExtra(KEY_IN_IS_FREE_VERSION, freeVersion);
        intent.putExtra(KEY_IN_HAS_PERMISSION, hasPermission);
        CampusUtils.putCampusToIntent(intent, campusActivity);
        campusActivity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean initContentView() {
        // The binding is only used to set the content view and is not kept; the page content comes
        // from the fragment added in onCreate.
        TxmActivityVoteTemplateDisplayBinding binding = (TxmActivityVoteTemplateDisplayBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_vote_template_display);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.txm_template_display));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCancelled();
            }
        });
        setRightTextButton(getString(R.string.txm_begin_make), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndProceed();
            }
        });
        // Missing extras fall back to 0 and false, so an Intent without the free-version flag
        // takes the non-free path, which checks the Weixin binding.
        url = getIntent().getStringExtra(KEY_IN_URL);
        templateId = getIntent().getLongExtra(KEY_IN_TEMPLATE_ID, 0L);
        freeVersion = getIntent().getBooleanExtra(KEY_IN_IS_FREE_VERSION, false);
        hasPermission = getIntent().getBooleanExtra(KEY_IN_HAS_PERMISSION, false);
        TXWebViewFragment webFragment = TXWebViewFragment.newInstance(this, url);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webFragment).commitAllowingStateLoss();
        if (voteService == null) {
            voteService = DataManager.getInstance(this).getVoteRepository();
        }
        if (partyService == null) {
            partyService = DataManager.getInstance(this).getPartyManager();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3001 is the request code goToMakeVote passes to launchFromTemplate; a successful result
        // from the making screen is passed on to this screen's caller as RESULT_OK.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishCancelled();
    }

    private void finishCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Free with permission: fetch party info, then check the quota. Free without permission: show
     * the no-permission dialog. Not free: fetch the Weixin binding. Each request shows a loading
     * dialog that its callback dismisses.
     */
    private void checkPermissionAndProceed() {
        if (freeVersion) {
            if (hasPermission) {
                LoadingDialogs.show(this, getString(R.string.tx_loading));
                partyService.getPartyBaseInfo(this, new ServiceDataRequester.ModelCallback<TXMPartyBaseInfo>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMPartyBaseInfo model, Object tag) {
                        // Once the activity is no longer active, the callback returns before
                        // touching dialogs or views.
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        // Code 0 is success; any other code only shows the server's message as a
                        // toast.
                        if (response.code == 0L) {
                            checkPartyLimit(model);
                        } else {
                            ToastUtil.showShortText(TXMVoteTemplateDisplayActivity.this, response.message);
                        }
                    }
                });
            } else {
                showPartyNotAllowedDialog();
            }
        } else {
            LoadingDialogs.show(this, getString(R.string.tx_loading));
            voteService.requestWeixinBind(this, new ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel>() {
                @Override
                public void onModelResult(RequestResult response, TXMWeixinBindInfoModel model, Object tag) {
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (response.code == 0L) {
                        // A successful reply counts as bound only when both the model and its info
                        // field are non-null; otherwise the user is asked to bind.
                        if (model != null && model.info != null) {
                            goToMakeVote();
                        } else {
                            showWeixinBindDialog();
                        }
                    } else {
                        ToastUtil.showShortText(TXMVoteTemplateDisplayActivity.this, response.message);
                    }
                }
            }, null);
        }
    }

    private void checkPartyLimit(TXMPartyBaseInfo baseInfo) {
        // If the first-create hint is shown, the check stops here and the user has to tap the
        // button again to continue.
        if (partyService.showFirstCreateHint(this, baseInfo.partyMaxCountForFree)) {
            return;
        }
        // At the limit, confirming the dialog runs requestPartyTemplate instead of opening the
        // vote editor.
        if (baseInfo.isReachedLimit()) {
            partyService.showCannotCreatePartyDialog(this, baseInfo.partyMaxCountForFree, new TXDialog.TXDialogOnclickListener() {
                @Override
                public void onclick(TXDialog dialog) {
                    dialog.dismiss();
                    requestPartyTemplate();
                }
            });
        } else {
            goToMakeVote();
        }
    }

    private void requestPartyTemplate() {
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        // The reply is handled entirely by response.process(); this screen neither changes state
        // nor navigates on it.
        partyService.getParty(this, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                response.process();
            }
        });
    }

    public void showWeixinBindDialog() {
        View dialogView = View.inflate(this, R.layout.txm_dialog_weixin_helper, null);
        final TXDialog dialog = new TXDialog(this);
        dialog.setView(dialogView);
        // Not cancelable, so the dialog closes only through its two buttons; the bind button also
        // calls LeadIntentHelper.cancelTask.
        dialog.setCancelable(false);
        dialogView.findViewById(R.id.tv_goto_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeadIntentHelper.cancelTask(TXMVoteTemplateDisplayActivity.this);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPartyNotAllowedDialog() {
        // Confirming this dialog takes the same path as the quota-limit dialog in checkPartyLimit.
        partyService.showNoTemplatePermissionDialog(this, new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(TXDialog dialog) {
                dialog.dismiss();
                requestPartyTemplate();
            }
        });
    }

    private void goToMakeVote() {
        // With a draft saved, the user chooses in the draft dialog and this screen stays open;
        // without one, the editor opens from this template and this screen finishes at once with
        // RESULT_OK.
        if (voteService.hasDraft()) {
            showDraftDialog();
        } else {
            TXMVoteMakingActivity.launchFromTemplate(this, this, 3001, templateId);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void showDraftDialog() {
        View dialogView = View.inflate(this, R.layout.txm_dialog_vote_make, null);
        final TXDialog dialog = new TXDialog(this);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        // Continuing opens the saved draft; deleting only clears it and closes the dialog, so the
        // user taps the button again to start from the template.
        dialogView.findViewById(R.id.tv_continue_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMVoteMakingActivity.launchDraft(TXMVoteTemplateDisplayActivity.this);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_delete_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteService.clearDraft();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
