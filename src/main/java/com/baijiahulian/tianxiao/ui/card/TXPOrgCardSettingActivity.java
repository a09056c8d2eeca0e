/*
 * Edits the org card in a view/presenter split. The activity wires clicks and shows state, while
 * OrgCardContract checks the name, slogan and logo and calls back into this view to confirm, save,
 * refresh or report. The back key and the back button both go to the presenter, which either
 * closes the screen or asks to discard edits. A saved card is written to the account so other
 * screens see it, and a caller that asked for a result gets RESULT_OK.
 */
package com.baijiahulian.tianxiao.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

import java.util.ArrayList;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ImagePickerHelper;
import unnamed.ImageRepository;
import unnamed.LoadingDialogs;
import unnamed.OrgCardPresenter;
import unnamed.OrgCardContract;
import unnamed.OrgCardSettingView;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.TxpActivityOrganCardSettingBinding;

/**
 * The org card (start-up page): logo, org name and slogan, edited here and saved to the server.
 * Opened from the settings screen, or after login for an org that has not set it up (for a
 * result).
 */
public class TXPOrgCardSettingActivity extends BaseTitleActivity implements OrgCardSettingView, View.OnClickListener {

    /**
     * Which flow opened the screen, FROM_SETTING or FROM_LOGIN; the presenter keeps it in its
     * data.
     */
    public static final String INTENT_FROM = "intent.from";
    /**
     * Request code of the logo picker, checked in onActivityResult.
     */
    public static final int REQUEST_LOGO = 1001;

    public TxpActivityOrganCardSettingBinding binding;
    /**
     * Set only through setPresenter, not by the constructor call in onCreate.
     */
    public OrgCardContract presenter;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXPOrgCardSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra(INTENT_FROM, TXPOrgCardModel.FROM_SETTING);
        // Outside an activity the intent needs a new task to start.
        if (!(context.getAndroidContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.getAndroidContext().startActivity(intent);
    }

    public static void startForResult(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXPOrgCardSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra(INTENT_FROM, TXPOrgCardModel.FROM_LOGIN);
        // The login flow waits for a result, and saveCard sets RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txp_activity_organ_card_setting);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; the next line relies on its constructor having passed
        // itself to setPresenter.
        new OrgCardPresenter(this);
        // A missing extra counts as the settings flow.
        presenter.getData().from = getIntent().getIntExtra(INTENT_FROM, TXPOrgCardModel.FROM_SETTING);
        binding.flBack.setOnClickListener(this);
        binding.rlAddLogo.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // presenter is null if setPresenter never ran, hence the check.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; given the current texts, the presenter either closes
        // the screen or asks to discard.
        presenter.exit(binding.tvName.getText().toString(), binding.tvSlogan.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            // The back button takes the same path, so unsaved edits are checked here too.
            onBackPressed();
        } else if (id == R.id.rl_add_logo) {
            // The logo is cropped square, 1.0 by 1.0.
            ImagePickerHelper.pickCroppedImage(this, 1.0f, 1.0f, REQUEST_LOGO);
        } else if (id == R.id.tv_save) {
            presenter.save(binding.tvName.getText().toString(), binding.tvSlogan.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the card as it was.
        if (requestCode == REQUEST_LOGO && resultCode == RESULT_OK) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images != null && !images.isEmpty()) {
                // The presenter uploads the picked logo and puts its url into the card.
                presenter.uploadLogo(images.get(0).getPath());
            }
        }
    }

    //########## OrgCardSettingView ##########//

    @Override
    public void setPresenter(OrgCardContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public CampusContext getTxContext() {
        // The activity is itself the CampusContext the presenter works in.
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The card was edited but not saved: leave only when the user agrees to drop the changes.
     */
    @Override
    public void confirmDiscard() {
        ConfirmDialog.show(this, null, getString(R.string.txp_org_card_discard), getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        // Cancel only closes the dialog and keeps the screen with its edits.
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * The card is complete: save it, then keep it on the account and close.
     */
    @Override
    public void saveCard(final TXPOrgCardModel cardModel) {
        LoadingDialogs.show(this);
        ImageRepository.getInstance(this).getOrgService().saveOrgCard(cardModel, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                // A reply that arrives after the screen went inactive is dropped, so no dialog or
                // finish touches a dead screen.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    // The account's org info changes only after the server accepts the card.
                    TXAccountManager.getInstance().updateOrgInfo(cardModel.logoUrl, cardModel.name, cardModel.slogan);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with the edits and shows the server's
                    // message.
                    ToastUtil.showShortText(TXPOrgCardSettingActivity.this, response.message);
                }
            }
        }, null);
    }

    @Override
    public void updateCard(TXPOrgCardModel cardModel) {
        binding.setModel(cardModel);
        // Runs the bindings now so the views show the new card right away.
        binding.executePendingBindings();
    }

    /** Asked to save without a logo. */
    @Override
    public void showLogoEmpty() {
        ToastUtil.showShortText(this, getString(R.string.txp_org_card_logo_empty));
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    /** The logo upload has started; hideLoading ends it. */
    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    /** Asked to save without an org name. */
    @Override
    public void showNameEmpty() {
        ToastUtil.showShortText(this, getString(R.string.txp_org_card_name_empty));
    }
}
