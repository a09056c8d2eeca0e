package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.ToastUtil;
import unnamed.TxBaseFragment;
import unnamed.LuckDrawDraft;
import unnamed.LuckDrawPrizeFragment;
import unnamed.LuckDrawStepFourFragment;
import unnamed.LuckDrawStepOneFragment;
import unnamed.MarketingApi;

/**
 * Three-step wizard for making or editing a lucky draw (basic info, prizes, time and page settings); step fragments are created once and reused when
 * moving back and forth.
 */
public class TXMLuckDrawMakingActivity extends BaseTitleActivity {

    private TxBaseFragment currentFragment;
    private int step = 0;
    private LuckDrawDraft presenter;
    private TxBaseFragment[] stepFragments = new TxBaseFragment[3];

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luck_draw_making);
        // Returns false after inflating; the layout is set here so onCreate can attach step
        // fragments to it.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward results so the current step fragment can handle pickers it started.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The step fragment may consume back first; otherwise move one step back, finishing from
        // step 0.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        goPrevious();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = LuckDrawDraft.forCampus(this);
        // After process death the saved model holds the step the user was on, so the wizard
        // resumes there.
        if (savedInstanceState != null) {
            LogUtils.logDebug("TXMLuckDrawMakingActivity", "onCreate has savedInstanceState");
            TXMLuckDrawDetailModel saveModel = (TXMLuckDrawDetailModel) savedInstanceState.getSerializable("save_model");
            presenter.setDetail(saveModel);
            step = saveModel.step;
            showStep(step);
        } else {
            long luckDrawId = getIntent().getLongExtra("luck_draw_id", 0);
            // Id 0 means a new lucky draw: from the saved draft, or a fresh model with the given
            // template id.
            if (luckDrawId == 0) {
                TXMLuckDrawDetailModel draftModel = null;
                if (getIntent().getBooleanExtra("from_draft", false)) {
                    draftModel = DataManager.getInstance(this).getMarketingApi().getDraftLuckDraw();
                    // A draft resumes on the step it was saved at.
                    step = draftModel.step;
                } else {
                    draftModel = new TXMLuckDrawDetailModel();
                    draftModel.templateId = getIntent().getLongExtra("template_id", 0);
                }
                presenter.setDetail(draftModel);
                showStep(step);
            } else {
                LoadingDialogs.show(this, getString(R.string.tx_loading));
                presenter.loadDetail(this, luckDrawId, new MarketingApi.ItemCallback<TXMLuckDrawDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult res, TXMLuckDrawDetailModel entity, Object extra) {
                        // Drop the reply if the activity has already been closed.
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (res.code == 0) {
                            presenter.setDetail(entity);
                            showStep(step);
                        } else {
                            ToastUtil.showShortText(TXMLuckDrawMakingActivity.this, res.message);
                            // Without the lucky draw detail, editing cannot proceed, so the screen
                            // closes.
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.logDebug("TXMLuckDrawMakingActivity", "onSaveInstanceState");
        // Saved model is what onCreate reads back on restore, including its step.
        outState.putSerializable("save_model", presenter.getDetail());
        super.onSaveInstanceState(outState);
    }

    public void goPrevious() {
        if (step == 0) {
            finish();
        } else {
            showStep(step - 1);
        }
    }

    public void goNext() {
        // Leaving the last step (index 2), once the lucky draw is published, closes the activity
        // detail screens (an edited lucky draw's detail would show the old content) and returns
        // RESULT_OK to a caller that used launchFromTemplate.
        if (step == 2) {
            DataManager.getInstance(this).getPartyManager().postRefreshEvent();
            setResult(RESULT_OK);
            finish();
        } else showStep(step + 1);
    }

    private void showStep(int step) {
        // Only steps 0 to 2 exist; other values are ignored.
        if (step < 0 || step >= 3) return;
        currentFragment = stepFragments[step];
        if (currentFragment != null) {
            // Reusing an existing fragment for the current step would be a no-op replace, so stop
            // early.
            if (this.step == step) return;
            this.step = step;
            presenter.setStep(step);
            // Allows state loss because steps can change from async callbacks after state is
            // saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, currentFragment).commitAllowingStateLoss();
            return;
        }

        switch (step) {
            case 0:
                currentFragment = LuckDrawStepOneFragment.newInstance(this);
                break;
            case 1:
                currentFragment = LuckDrawPrizeFragment.newInstance(this);
                break;
            case 2:
                currentFragment = LuckDrawStepFourFragment.newInstance(this);
                break;
        }
        if (currentFragment != null) {
            stepFragments[step] = currentFragment;
            this.step = step;
            presenter.setStep(step);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, currentFragment).commitAllowingStateLoss();
        }
    }

    public static void launchWithLuckDrawId(CampusContext campus, long luckDrawId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMLuckDrawMakingActivity.class);
        intent.putExtra("luck_draw_id", luckDrawId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void launchFromDraft(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMLuckDrawMakingActivity.class);
        intent.putExtra("from_draft", true);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void launchForTemplate(Activity activity, CampusContext campus, int requestCode, long templateId) {
        Intent intent = new Intent(activity, TXMLuckDrawMakingActivity.class);
        intent.putExtra("template_id", templateId);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }
}
