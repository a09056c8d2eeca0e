/*
 * Shows a template preview page in a web view and, from its "begin" button, decides whether the
 * user may start building an event from that template. launch passes the URL, template id and the
 * free-version and permission flags, which onCreate reads back. startMaking routes by those flags:
 * paid versions go straight to beginMaking; free versions with permission first fetch party info
 * and run it through checkPartyLimit; free versions without permission get a dialog that leads to
 * submitTemplate. beginMaking either offers to continue an existing draft or opens the editor and
 * closes this page with RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyBaseInfo;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.IntroduceRepository;
import unnamed.LoadingDialogs;
import unnamed.PartyManager;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 微招生-查看模板效果页面
 */
public class TXMIntroduceTemplateDisplayActivity extends BaseTitleActivity {
    public String pageUrl;
    public long templateId;
    public boolean hasPermission;
    public boolean freeVersion;
    /**
     * Both repositories are taken from DataManager in onCreate only when still null, so a value
     * set earlier is kept.
     */
    public PartyManager partyLimitManager;
    public IntroduceRepository introduceManager;

    /**
     * 初始化参数
     *
     * @param url          url
     * @param templateId   template id
     * @param freeVersion  free version
     * @param hasPermission 是否有使用该付费模板的权限
     */
    public static void launch(CampusContext component, @NonNull String url,
                              long templateId, boolean freeVersion, boolean hasPermission) {
        // An empty URL returns without starting anything, so the caller gets no screen and no
        // error.
        Intent intent = new Intent(component.getAndroidContext(), TXMIntroduceTemplateDisplayActivity.class);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_template_id", templateId);
        intent.putExtra("intent_is_free_version", freeVersion);
        intent.putExtra("intent_has_permission", hasPermission);

        CampusUtils.putCampusToIntent(intent, component);

        component.getAndroidContext().startActivity(intent);
    }


    /**
     * 点击时候判断是否已经存在草稿
     * 如果有，弹出对话框；
     * 如果没有，直接创建
     */
    public final void beginMaking() {
        // The draft check comes first, so a saved draft always leads to the dialog instead of a
        // new build.
        if (introduceManager.hasDraft()) {
            showDraftDialog();
        } else { // 开始创建
            // Request code 3001 is the one onActivityResult checks.
            TXMIntroduceMakingActivity.startFromTemplate(this, this, 3001, templateId);
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showDraftDialog() {
        View root = View.inflate(this, R.layout.txm_dialog_introduce_make, null);
        final TXDialog dialog = new TXDialog(this);
        dialog.setView(root);
        // The dialog cannot be cancelled, so the user has to pick continue or delete.
        dialog.setCancelable(false);
        root.findViewById(R.id.tv_continue_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMIntroduceMakingActivity.startFromDraft(TXMIntroduceTemplateDisplayActivity.this);
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.tv_delete_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting only removes the draft and closes the dialog; the user stays on this
                // page and has to tap begin again to build from the template.
                introduceManager.removeDraft();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void showNoPermissionDialog() {
        partyLimitManager.showNoTemplatePermissionDialog(this, new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(TXDialog dialog) {
                dialog.dismiss();
                // Whatever the no-permission dialog's button does, its listener ends by calling
                // submitTemplate.
                submitTemplate();
            }
        });
    }

    @Override
    public boolean isParamsValid() {
        DataBindingUtil.setContentView(this, R.layout.txm_activity_introduce_template_display);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the editor opened with code 3001 reports success, this page also finishes with
        // RESULT_OK so the caller sees the build go through.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title back button both end with RESULT_CANCELED.
        cancelAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.txm_template_display));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        setRightTextButton(getString(R.string.txm_begin_make), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMaking();
            }
        });

        // init params
        pageUrl = getIntent().getStringExtra("intent_url");
        // Missing extras fall back to template id 0 and false for both flags, which sends
        // startMaking to the no-permission dialog.
        templateId = getIntent().getLongExtra("intent_template_id", 0L);
        freeVersion = getIntent().getBooleanExtra("intent_is_free_version", false);
        hasPermission = getIntent().getBooleanExtra("intent_has_permission", false);

        TXWebViewFragment webFragment = TXWebViewFragment.newInstance(this, pageUrl);
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_container, webFragment).commitAllowingStateLoss();

        if (introduceManager == null) {
            introduceManager = DataManager.getInstance(this).getIntroduceRepository();
        }
        if (partyLimitManager == null) {
            partyLimitManager = DataManager.getInstance(this).getPartyManager();
        }
    }

    public final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Shows a loading dialog while the party request runs, then shows the server message as a
     * toast.
     */
    public final void submitTemplate() {
        LoadingDialogs.show(TXMIntroduceTemplateDisplayActivity.this, getString(R.string.tx_loading));
        partyLimitManager.getParty(this, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object ctx) {
                // A reply that arrives after the page is no longer active is ignored.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                ToastUtil.showShortText(TXMIntroduceTemplateDisplayActivity.this, response.message);
            }
        });
    }

    public final void checkPartyLimit(TXMPartyBaseInfo basicInfo) {
        // A true result from the first-create hint means it took over, so no limit check or build
        // follows.
        if (partyLimitManager.showFirstCreateHint(this, basicInfo.partyMaxCountForFree)) {
            return;
        }

        // Over the free-version party limit, the dialog's button leads to submitTemplate instead
        // of a build; under it, the build starts normally.
        if (basicInfo.isReachedLimit()) {
            partyLimitManager.showCannotCreatePartyDialog(this, basicInfo.partyMaxCountForFree,
                    new TXDialog.TXDialogOnclickListener() {
                        @Override
                        public void onclick(TXDialog dialog) {
                            dialog.dismiss();
                            submitTemplate();
                        }
                    });
        } else {
            beginMaking();
        }
    }

    public final void startMaking() {
        // Order of checks: paid version builds at once; free version needs permission, then passes
        // the party-limit check before building.
        if (freeVersion) {
            if (hasPermission) { // 如果是有权限用户，走正常创建流程
                LoadingDialogs.show(this, getString(R.string.tx_loading));
                partyLimitManager.getPartyBaseInfo(this, new ServiceDataRequester.ModelCallback<TXMPartyBaseInfo>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMPartyBaseInfo baseInfo, Object ctx) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();

                        // Code 0 is taken as success and hands the fetched base info to
                        // checkPartyLimit; any other code only shows the server message.
                        if (response.code == 0) {
                            checkPartyLimit(baseInfo);
                        } else {
                            ToastUtil.showShortText(TXMIntroduceTemplateDisplayActivity.this, response.message);
                        }
                    }
                });
            } else {
                showNoPermissionDialog();
            }
        } else {    // 非免费版，走正常创建流程
            beginMaking();
        }
    }
}
