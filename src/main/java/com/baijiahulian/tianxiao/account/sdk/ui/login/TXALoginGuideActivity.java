/*
 * Shows the signed-out entry screen with two choices: the login button opens the login screen for
 * a result, and the apply button opens the trial application. start puts the campus and the force
 * text on the intent. onCreate shows that text as a toast on a first start only, and a successful
 * login closes this screen.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.ui.experience.TXAExperienceApplyActivity;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ToastUtil;
import unnamed.TxaActivityLoginGuideBinding;

/**
 * The screen a signed-out user lands on: log in (the password form) or apply for a trial account.
 * A non-empty force text (why the user was signed out) is shown once on arrival.
 */
public class TXALoginGuideActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String INTENT_FORCE = "intent.force";
    /**
     * onActivityResult closes the guide only for this request code together with RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 1001;

    public TxaActivityLoginGuideBinding binding;

    public static void start(CampusContext campusContext, String force) {
        Context context = campusContext.getAndroidContext();
        Intent intent = new Intent(context, TXALoginGuideActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        intent.putExtra(INTENT_FORCE, force);
        // Started from the application context (on a sign-out), the screen starts a fresh task:
        // the signed-out account's screens go (as AppUtils.restartApp does).
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Screens above an earlier guide in the task are closed, rather than a second guide being
        // stacked on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldCheckLogin() {
        return false;
    }

    @Override
    public boolean isParamsValid() {
        // binding is assigned only here, and onCreate uses it right after super.onCreate, so the
        // base class must call this within super.onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.txa_activity_login_guide);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.loginButton.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
        String force = getIntent().getStringExtra(INTENT_FORCE);
        // A saved state means a recreation, e.g. after rotation, so the toast is not shown twice.
        if (savedInstanceState == null && !TextUtils.isEmpty(force)) {
            ToastUtil.showShortText(this, force);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {
            // Started for a result so this screen can close itself once login succeeds.
            TXALoginActivity.startForResult(this, this, REQUEST_LOGIN);
        } else if (id == R.id.tv_apply_experience) {
            TXAExperienceApplyActivity.start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen has moved on (to the main screen or an org/campus choice): the guide is
        // done.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }
}
