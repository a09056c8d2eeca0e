/*
 * Runs a two-step password reset by swapping two fragments into one container. step holds the
 * current step, 0 or 1; a fragment reports completion through onArgs, which advances step, while
 * the toolbar back button and the system back key both go back one step. When step one completes,
 * the account is saved as the user phone, then the user is logged out if signed in or sent to the
 * login guide otherwise, and the screen finishes. startWithData serves the signed-out case with an
 * optional preset account and "intent.from" set to 1; startForModify serves the signed-in case
 * with the campus and a custom title.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;

import unnamed.TXAccountManager;
import unnamed.ArgsReceiver;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusServiceManager;
import unnamed.CampusUtils;
import unnamed.RetrievePasswordFragment;
import unnamed.RetrievePasswordSecondFragment;

public class TXARetrievePasswordActivity extends BaseTitleActivity implements ArgsReceiver {
    /**
     * Index of the shown step; any value outside 0..1 means leaving the flow.
     */
    public int step = 0;
    /**
     * Set from the first argument of onArgs, handed to step two and saved when the flow completes.
     */
    public String account;
    public String title;

    /**
     * Built lazily and kept, so returning to a step reuses the same fragment instance.
     */
    public Fragment stepOneFragment, stepTwoFragment;

    /**
     * 当未登陆时调用的跳转方法
     *
     * @param context 当前的上下文环境
     * @param account 预置账号
     */
    public static void startWithData(Context context, String account) {
        Intent intent = new Intent(context, TXARetrievePasswordActivity.class);
        // A null or empty account adds no extra; with "intent.from" set to 1, showStep then does
        // not fall back to the saved phone.
        if (!TextUtils.isEmpty(account)) {
            intent.putExtra("intent.data", account);
        }
        intent.putExtra("intent.from", 1);  //no login
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 当已登陆状态下的修改密码调用的跳转方法
     *
     * @param context CampusContext
     */
    public static void startForModify(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXARetrievePasswordActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        // This title replaces the default one in initToolbar; no "intent.from" is set, so showStep
        // may fill the account from the saved phone.
        intent.putExtra("intent.title", context.getAndroidContext().getString(R.string.txa_modify_password));
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txa_activity_forget_password);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onArgs(Object... objects) {
        // From step 0 a call moves to step 1 and shows the second fragment; the next call makes
        // step 2 and takes the completion branch. When objects is non-null its first element is
        // cast to String, so callers must pass at least one argument, a String or null.
        step++;
        if (step >= 0 && step < 2) {
            if (objects != null) {
                account = (String) objects[0];
            }
            showStep(step);
        } else {
            // 重置流程完成
            CampusServiceManager.getInstance(this).getAccountService().saveUserPhone(account);
            //注销或跳转到登录页
            if (TXAccountManager.getInstance().isSignedIn()) {
                // The before-logout hook does nothing here.
                TXAccountManager.getInstance().logout(new TXAccountManager.LogoutListener() {
                    @Override
                    public void onBeforeLogout() {
                    }
                });
            } else {
                TXALoginActivity.startGuide(this);
            }
            // Finishes in both branches, signed in or not.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous step instead of closing; from step 0 step becomes -1 and the
        // screen finishes.
        goToPreviousStep();
    }

    public final void initView() {
        initToolbar();
        showStep(0);
    }

    public final void initToolbar() {
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousStep();
            }
        });
        title = getIntent().getStringExtra("intent.title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.txa_retrieve_password);
        }
        setCenterTitle(title);
    }

    /**
     * At step 1 this shows step one again; at step 0 step becomes -1 and the activity finishes.
     */
    public void goToPreviousStep() {
        step--;
        if (step < 0 || step >= 2) {
            finish();
        } else {
            showStep(step);
        }
    }

    public final void showStep(int step) {
        Fragment fragment = null;
        switch (step) {
            case 0:
                setCenterTitle(title);
                if (stepOneFragment == null) {
                    stepOneFragment = RetrievePasswordFragment.newInstance(this);
                    // Runs only when the step-one fragment is first built: the account comes from
                    // the extra, else from the saved user phone unless "intent.from" is 1.
                    // startForModify sets no "intent.from", so it defaults to 0 and the saved
                    // phone is used.
                    String account = getIntent().getStringExtra("intent.data");
                    int fromMine = getIntent().getIntExtra("intent.from", 0);
                    if (TextUtils.isEmpty(account) && fromMine != 1) {
                        account = CampusServiceManager.getInstance(this).getAccountService().getUserPhone();
                    }
                    Bundle arguments = new Bundle();
                    arguments.putString("intent.data", account);
                    stepOneFragment.setArguments(arguments);
                }
                fragment = stepOneFragment;
                break;
            case 1:
                setCenterTitle(getString(R.string.txa_set_pay_password));
                if (stepTwoFragment == null) {
                    stepTwoFragment = RetrievePasswordSecondFragment.newInstance(this);
                }
                // Unlike step one, arguments are set on every visit so step two always gets the
                // latest account.
                Bundle arguments = new Bundle();
                arguments.putString("intent.data", account);
                stepTwoFragment.setArguments(arguments);
                fragment = stepTwoFragment;
                break;
        }
        // Any step other than 0 or 1 leaves fragment null and the container is left unchanged.
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved,
        // accepting that it may be missing on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

}
