/*
 * Runs a three-step wizard (indexes 0 to 2) for creating or editing a vote; each step is a
 * fragment swapped into R.id.fl. The shared VoteMakingManager holds the vote model being edited
 * and the current step. That model comes from the server when editing by id, from the repository's
 * draft (resuming at its stored step), or from a fresh model carrying a template id. It is saved
 * with the instance state and restored on re-creation. Back presses go first to the visible
 * fragment, then move back one step; leaving step 2 ends the wizard.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.TxBaseFragment;
import unnamed.VoteMakingManager;
import unnamed.VoteMakingStepOneFragment;
import unnamed.VoteOptionsFragment;
import unnamed.VoteStepThreeFragment;

public class TXMVoteMakingActivity extends BaseTitleActivity {

    /**
     * The visible step fragment, which also receives forwarded activity results and back presses.
     */
    private TxBaseFragment currentFragment;
    private int step = 0;
    private VoteMakingManager presenter;
    /**
     * Step fragments are created on first use and cached by index, so returning to a step reuses
     * the same instance.
     */
    private TxBaseFragment[] stepFragments = new TxBaseFragment[3];

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luck_draw_making);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the visible step fragment as well.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true has handled the back press itself; otherwise the wizard
        // moves back one step.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        goPrevious();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = VoteMakingManager.getInstance(this);
        if (savedInstanceState != null) {
            LogUtils.logDebug("TXMVoteMakingActivity", "onCreate has savedInstanceState");
            // After re-creation, the saved model is handed back to the manager and the wizard
            // reopens at that model's step.
            TXMVoteDetailModel saveModel = (TXMVoteDetailModel) savedInstanceState.getSerializable("save_model");
            presenter.setVoteDetail(saveModel);
            step = saveModel.step;
            showStep(step);
        } else {
            // A vote id of 0 means no existing vote is being edited.
            long voteId = getIntent().getLongExtra("vote_id", 0);
            if (voteId == 0) {
                TXMVoteDetailModel draftModel = null;
                // A draft resumes at the step stored in it; a new vote starts at step 0 with
                // template_id, or 0 when the extra is absent.
                if (getIntent().getBooleanExtra("from_draft", false)) {
                    draftModel = DataManager.getInstance(this).getVoteRepository().loadDraft();
                    step = draftModel.step;
                } else {
                    draftModel = new TXMVoteDetailModel();
                    draftModel.templateId = getIntent().getLongExtra("template_id", 0);
                }
                presenter.setVoteDetail(draftModel);
                showStep(step);
            } else {
                LoadingDialogs.show(this, getString(R.string.tx_loading));
                // Editing always starts at step 0, once the server detail arrives. A failed load
                // toasts the message and closes the wizard.
                presenter.loadVoteDetail(this, voteId, new ServiceDataRequester.ModelCallback<TXMVoteDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult res, TXMVoteDetailModel entity, Object extra) {
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (res.code == 0) {
                            presenter.setVoteDetail(entity);
                            showStep(step);
                        } else {
                            ToastUtil.showShortText(TXMVoteMakingActivity.this, res.message);
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.logDebug("TXMVoteMakingActivity", "onSaveInstanceState");
        // Stored under the same key that onCreate reads back after re-creation.
        outState.putSerializable("save_model", presenter.getVoteDetail());
        super.onSaveInstanceState(outState);
    }

    /**
     * Back from the first step closes the wizard.
     */
    public void goPrevious() {
        if (step == 0) {
            finish();
        } else {
            showStep(step - 1);
        }
    }

    public void goNext() {
        // Leaving the last step (index 2), once the vote is published, closes the activity detail
        // screens (an edited vote's detail would show the old content) and returns RESULT_OK to a
        // caller that used launchFromTemplate.
        if (step == 2) {
            DataManager.getInstance(this).getPartyManager().postRefreshEvent();
            setResult(RESULT_OK);
            finish();
        } else showStep(step + 1);
    }

    /**
     * Indexes outside 0 to 2 are ignored. A cached fragment is shown again only when its step
     * differs from the current one; otherwise a new one is built and cached. For example, going
     * back from step 1 reuses stepFragments[0] and sets step and the manager's step to 0.
     * commitAllowingStateLoss lets the swap happen even after the state has been saved, for
     * instance from an async callback.
     */
    private void showStep(int step) {
        if (step < 0 || step >= 3) return;
        currentFragment = stepFragments[step];
        if (currentFragment != null) {
            if (this.step == step) return;
            this.step = step;
            presenter.setStep(step);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, currentFragment).commitAllowingStateLoss();
            return;
        }

        switch (step) {
            case 0:
                currentFragment = VoteMakingStepOneFragment.newInstance(this);
                break;
            case 1:
                currentFragment = VoteOptionsFragment.newInstance(this);
                break;
            case 2:
                currentFragment = VoteStepThreeFragment.newInstance(this);
                break;
        }
        if (currentFragment != null) {
            stepFragments[step] = currentFragment;
            this.step = step;
            presenter.setStep(step);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, currentFragment).commitAllowingStateLoss();
        }
    }

    public static void launchEdit(CampusContext campus, long voteId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMVoteMakingActivity.class);
        intent.putExtra("vote_id", voteId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void launchDraft(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMVoteMakingActivity.class);
        intent.putExtra("from_draft", true);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * Started for a result, so the RESULT_OK that goNext sets on finishing reaches the caller's
     * onActivityResult with this request code.
     */
    public static void launchFromTemplate(Activity activity, CampusContext campus, int requestCode, long templateId) {
        Intent intent = new Intent(activity, TXMVoteMakingActivity.class);
        intent.putExtra("template_id", templateId);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }
}
