/*
 * Previews a party template in a web view and lets the user start making a party from it. launch
 * packs the template fields into a display model and passes it as JSON under the "model" extra.
 * onCreate parses it back, closes the screen if it is missing or unparsable, binds a display state
 * built from it, and loads that state's URL in a web-view fragment. The "begin make" title button
 * runs handleMakeAction, which branches on the state's draft and free-version flags into a
 * base-info limit check, an upgrade dialog or startMaking. Leaving by back sets RESULT_CANCELED,
 * and opening the making screen sets RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyBaseInfo;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyTemplateDisplayModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.DataManager;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.PartyManager;
import unnamed.PartyMakingRepository;
import unnamed.PartyTemplateDisplayBinding;
import unnamed.PartyTemplateDisplayState;

public class TXMPartyTemplateDisplayActivity extends BaseTitleActivity {
    /**
     * Created in initContentView; onCreate later hands it the display state, so it must be set by
     * then.
     */
    public PartyTemplateDisplayBinding binding;
    public PartyTemplateDisplayState displayState;
    /**
     * Repository used here only for the local draft check and for deleting the draft.
     */
    public PartyMakingRepository partyManager;
    /**
     * Helper that fetches party base info and shows the limit, first-create and permission
     * dialogs.
     */
    public PartyManager partyActionHelper;

    @Override
    public boolean initContentView() {
        binding = (PartyTemplateDisplayBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_party_template_display);
        return true;
    }

    public static void launch(@NonNull CampusContext ctx, @NonNull String url, long templateId, @NonNull TXMConstant.TXMPartyTemplateType templateType, @NonNull String templateTypeName, @NonNull String title,
                              @NonNull String description, int usedCount, boolean free, boolean hasPermission) {
        TXMPartyTemplateDisplayModel data = new TXMPartyTemplateDisplayModel();
        data.templateUrl = url;
        data.templateId = templateId;
        data.templateType = templateType;
        data.templateTypeName = templateTypeName;
        data.templateTitle = title;
        data.templateDescription = description;
        data.templateUsedCount = usedCount;
        data.isFreeVersion = free;
        data.hasPermission = hasPermission;

        Intent intent = new Intent(ctx.getAndroidContext(), TXMPartyTemplateDisplayActivity.class);
        // The key "model" must match the one onCreate reads.
        intent.putExtra("model", JsonUtils.toJson(data));
        CampusUtils.putCampusToIntent(intent, ctx);
        ctx.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_template_display));
        setBackButtonListener(view -> onCloseClicked());
        setRightTextButton(getString(R.string.txm_begin_make), view -> handleMakeAction());

        String stateData = getIntent().getStringExtra("model");
        // An empty or absent extra leaves nothing to display, so the screen closes before any
        // field is touched.
        if (TextUtils.isEmpty(stateData)) {
            finish();
            return;
        }
        TXMPartyTemplateDisplayModel data = JsonUtils.fromJson(stateData, TXMPartyTemplateDisplayModel.class);
        if (data == null) {
            finish();
            return;
        }

        partyManager = DataManager.getInstance(this).getPartyMakingRepository();
        partyActionHelper = DataManager.getInstance(this).getPartyManager();

        displayState = new PartyTemplateDisplayState(data);
        binding.setDisplayState(displayState);

        TXWebViewFragment webViewFragment = TXWebViewFragment.newInstance(this, displayState.getUrl());
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webViewFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    public final void onCloseClicked() {
        // Tells the caller that no party was started; startMaking sets RESULT_OK instead.
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void handleMakeAction() {
        // Example: with hasDraft and isFreeVersion both true, base info is fetched first. With
        // hasDraft true but not free, the upgrade dialog shows. With hasDraft false, startMaking
        // runs directly.
        if (displayState.hasDraft) {
            if (displayState.isFreeVersion) {
                LoadingDialog.show(this, getString(R.string.tx_loading));
                partyActionHelper.getPartyBaseInfo(this, (rt, model, tag) -> {
                    // The request can return after the screen is gone, and its result is dropped
                    // then so no UI is touched.
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialog.dismissAll();
                    if (rt.code == 0) {
                        checkPartyLimit(model);
                    } else {
                        rt.showError();
                    }
                });
            } else {
                showUpgradeDialog();
            }
        } else {
            startMaking();
        }
    }

    public final void startMaking() {
        // A saved draft blocks starting from this template until the user continues the draft or
        // deletes it.
        if (partyManager.hasDraft()) {
            showDraftDialog();
        } else {
            TXMPartyMakingActivity.startWithTemplate(this, displayState.getTemplateId(), displayState.getTemplateType().value());
            // Only this branch reports success to the caller and closes the preview.
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showDraftDialog() {
        View dialogView = View.inflate(this, R.layout.txm_dialog_party_make, null);
        final TXDialog dialog = new TXDialog(this);
        dialog.setView(dialogView);
        // Not cancelable, so it closes only through one of its two buttons.
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.tv_continue_make).setOnClickListener(v -> {
            TXMPartyMakingActivity.startFromDraft(this);
            dialog.dismiss();
        });
        // Deleting only removes the draft and closes the dialog; the user must press the make
        // button again to start from the template.
        dialogView.findViewById(R.id.tv_delete_draft).setOnClickListener(v -> {
            partyManager.deleteDraft();
            dialog.dismiss();
        });

        dialog.show();
    }

    public final void checkPartyLimit(TXMPartyBaseInfo info) {
        // When the first-create hint is shown, the flow stops here.
        if (partyActionHelper.showFirstCreateHint(this, info.partyMaxCountForFree)) {
            return;
        }
        // Over the free limit, the dialog's button leads to requestTemplateAction instead of
        // making; otherwise making proceeds.
        if (info.isReachedLimit()) {
            partyActionHelper.showCannotCreatePartyDialog(this, info.partyMaxCountForFree, dialog -> {
                dialog.dismiss();
                requestTemplateAction();
            });
        } else {
            startMaking();
        }
    }

    public final void requestTemplateAction() {
        LoadingDialog.show(this, getString(R.string.tx_loading));
        // After the request returns, the loading dialog is closed and showError is called on the
        // result whatever its code.
        partyActionHelper.getParty(this, (rt, tag) -> {
            if (!isActive()) return;
            LoadingDialog.dismissAll();
            rt.showError();
        });
    }

    public final void showUpgradeDialog() {
        partyActionHelper.showNoTemplatePermissionDialog(this, dialog -> {
            dialog.dismiss();
            requestTemplateAction();
        });
    }
}
