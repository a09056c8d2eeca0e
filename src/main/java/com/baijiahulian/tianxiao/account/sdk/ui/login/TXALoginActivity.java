/*
 * Login screen whose decisions are made by a LoginPresenter. onCreate builds an OrgSelectPresenter
 * with this view, and setPresenter must have stored the presenter before presenter.init() runs on
 * the next lines. Input reaches the presenter through doLogin. The presenter answers through the
 * LoginView callbacks, which show toasts, toggle the loading dialog, fill the phone field or hand
 * off to org and campus selection. In a test environment the screen also offers an environment
 * switcher and a hidden multi-tap restart gesture. The update listener and the presenter are both
 * released in onDestroy.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.account.sdk.ui.experience.TXAExperienceApplyActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.org.TXASelectOrgActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.security.TXARetrievePasswordActivity;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.AppUtils;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.ConfirmDialog;
import unnamed.ContextRouter;
import unnamed.DeployUrlProvider;
import unnamed.FormBinding;
import unnamed.LoadingDialog;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.OrgSelectPresenter;
import unnamed.ToastUtil;
import unnamed.AppUpdateManager;
import android.databinding.DataBindingUtil;

/**
 * Login screen. The presenter drives it through the LoginView callbacks, and several of those
 * callbacks act differently from what their names suggest, so read each body.
 */
public class TXALoginActivity extends BaseTitleActivity implements LoginView, View.OnClickListener {

    public FormBinding binding;
    public LoginPresenter presenter;

    /**
     * Registered with the AppUpdateManager singleton in onCreate, then removed and nulled in
     * onDestroy so the manager does not keep holding this screen.
     */
    public AppUpdateManager.DialogUpdateListener netListener;

    /**
     * Counts quick consecutive presses on the test banner. It resets to 0 after a slow press or
     * once the restart dialog opens.
     */
    public int tapCount;
    /**
     * Time of the last touch event of any kind on the test banner. The 1000 ms window for the next
     * press is measured from it.
     */
    public long lastClickTime;


    public static void startGuide(CampusContext campusContext) {
        // Delegates to the two-argument overload with a null force value.
        startGuide(campusContext, null);
    }

    public static void startGuide(CampusContext campusContext, String force) {
        TXALoginGuideActivity.start(campusContext, force);
    }

    /**
     * The caller receives RESULT_OK from finishLogin, openOrgSelect or selectCampus, since each
     * sets it before finishing.
     */
    public static void startForResult(Activity activity, CampusContext campusContext, int requestCode) {
        Intent intent = new Intent(activity, TXALoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void doLogin() {
        // Both fields are passed raw and untrimmed, so any checking is left to the presenter.
        String phoneNum = binding.etMobile.getText().toString();
        String password = binding.etPassword.getText().toString();
        presenter.login(phoneNum, password);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the login layout into binding. It always returns true.
        binding = (FormBinding) DataBindingUtil.setContentView(this, R.layout.txa_activity_login_v2);
        return true;
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Confirming calls AppUtils.startAllActivities, and cancelling only closes the dialog. It is
     * reached only through the hidden tap gesture in setupEnvironmentEntry.
     */
    public final void showRestartConfirm() {
        ConfirmDialog.showConfirm(this, null, null, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                AppUtils.startAllActivities(TXALoginActivity.this);
            }
        }, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {

            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void finishLogin() {
        // The router command is sent before setResult and finish, so it runs while the screen is
        // still alive.
        ContextRouter.sendCommand(this, null, true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPhoneInvalid() {
        ToastUtil.showShortText(this, getString(R.string.txa_login_telephone_invalid));
    }

    @Override
    public void showExperienceType(int experienceType) {
        // Type 0 shows only the apply entry and any other value shows only the free-trial entry,
        // so exactly one of the two is visible.
        if (experienceType == 0) {
            binding.tvFreeExperience.setVisibility(View.GONE);
            binding.tvApplyExperience.setVisibility(View.VISIBLE);
        } else {
            binding.tvFreeExperience.setVisibility(View.VISIBLE);
            binding.tvApplyExperience.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrgAndCampus(TXAOrgModel org, TXACampusModel campus) {
        // Only the campus id and name are used, and campus must be non-null.
        setCampusInfo(campus.campusId, campus.campusName);
    }

    @Override
    public void hideProgress() {
        LoadingDialog.dismissAll();
    }

    @Override
    public void showProgress() {
        hideInputMethod(this);
        LoadingDialog.show(this);
    }

    @Override
    public void openOrgSelect() {
        // The hand-off to org selection also ends this screen with RESULT_OK, so a caller waiting
        // for a result is released at this step.
        TXASelectOrgActivity.startFromIntent(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPhoneEmpty() {
        ToastUtil.showShortText(this, getString(R.string.txa_login_please_input_name));
    }

    @Override
    public void selectCampus(long orgId) {
        // Same hand-off as openOrgSelect, but to campus selection for the given org, opened with
        // the flag true.
        TXASelectCampusActivity.startFromStatus(this, orgId, true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in openOrgInfoEdit. The campus is cleared with -1 and
        // null before the new org is handed on, so a campus from the old org is not kept.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            String orgLogo = null;
            String orgName = null;
            // Without data, logo and name stay null but are still passed to the presenter.
            if (data != null) {
                orgLogo = data.getStringExtra("intent.url");
                orgName = data.getStringExtra("intent.name");
            }
            setCampusInfo(-1, null);
            presenter.updateOrgInfo(orgLogo, orgName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here. The presenter field is reached only through setPresenter.
        new OrgSelectPresenter(this);
        setCenterTitle(getString(R.string.txa_login_do_login));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Watchers are attached before presenter.init(). If init fills the phone through
        // showPhone, the delete icon already reflects that text.
        bindListeners();
        presenter.init();
        netListener = new AppUpdateManager.DialogUpdateListener(this);
        AppUpdateManager.getInstance().addListener(netListener);
        setupEnvironmentEntry();
    }

    @Override
    public void showPhone(String phone) {
        // A null or empty phone leaves the field unchanged. Otherwise the field is filled and
        // focus moves to the password, so the user types that next.
        if (!TextUtils.isEmpty(phone)) {
            binding.etMobile.setText(phone);
            binding.etPassword.requestFocus();
        }
    }

    @Override
    public void openOrgInfoEdit() {
        // 101 is the request code that onActivityResult matches.
        ContextRouter.navigateForResult(this, this, 101);
    }

    @Override
    public void showPasswordEmpty() {
        ToastUtil.showShortText(this, getString(R.string.txa_login_please_input_password));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {
            doLogin();
        } else if (id == R.id.iv_mobile_delete) {
            // Clearing the text makes MobileWatcher hide the delete icon again; the same happens
            // for the password below.
            binding.etMobile.setText("");
            binding.etMobile.requestFocus();
        } else if (id == R.id.iv_password_delete) {
            binding.etPassword.setText("");
            binding.etPassword.requestFocus();
        } else if (id == R.id.tv_forget_password) {
            // The trimmed mobile text is handed on to prefill the retrieval screen.
            TXARetrievePasswordActivity.startWithData(this, binding.etMobile.getText().toString().trim());
        } else if (id == R.id.tv_free_experience) {
            TXWebViewFragment.launch(this, "http://m.trial.example");
        } else if (id == R.id.tv_apply_experience) {
            TXAExperienceApplyActivity.start(this);
        } else if (id == R.id.tv_environment) {
            // The item order must match R.array.tx_choose_environment: 0 asks for a custom local
            // host, and 1 to 4 pick test, dev, beta and online with an empty custom value.
            // getApplication() must implement DeployUrlProvider or the cast fails.
            ConfirmDialog.showListDialog(this, null, getResources().getStringArray(R.array.tx_choose_environment), new ConfirmDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(ConfirmDialog dialog, int index) {
                    dialog.dismiss();
                    if (index == 0) {
                        // The input is prefilled with TXDeployManager.getCustomId(). An empty
                        // entry only shows a toast and changes nothing.
                        ConfirmDialog.showInputDialog(TXALoginActivity.this, getString(R.string.tx_local_host_title), TXDeployManager.getCustomId(), getString(R.string.tx_local_host_hint),
                                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(ConfirmDialog dialog) {
                                        dialog.dismiss();
                                    }
                                },
                                getString(R.string.tx_confirm), new ConfirmDialog.InputConfirmListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog dialog, Object content) {
                                        String custom = (String) content;
                                        if (TextUtils.isEmpty(custom)) {
                                            ToastUtil.showShortResId(R.string.tx_local_host_empty_tips);
                                        } else {
                                            ((DeployUrlProvider) getApplication())
                                                    .setEnvironment(TXDeployManager.EnvironmentType.TYPE_LOCAL, custom);
                                        }
                                    }
                                });
                    } else if (index == 1) {
                        ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_TEST, "");
                    } else if (index == 2) {
                        ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_DEV, "");
                    } else if (index == 3) {
                        ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_BETA, "");
                    } else if (index == 4) {
                        ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_ONLINE, "");
                    }
                }
            });
        }
    }

    /**
     * Runs only in a test environment. It inflates the stub and labels it with the app id, server
     * URL, web URL and environment type name. Its text then opens the environment list through
     * onClick.
     */
    public final void setupEnvironmentEntry() {
        if (TXDeployManager.isTestEnvironment()) {
            View view = binding.stubEnvironment.getViewStub().inflate();
            TextView buildView = (TextView) view.findViewById(R.id.tv_environment);
            buildView.setOnClickListener(this);
            buildView.setText(String.format(getString(R.string.txa_test_channel_tips),
                    TXDeployManager.getAppId(), ((DeployUrlProvider) getApplication()).getServerUrl(),
                    ((DeployUrlProvider) getApplication()).getWebUrl(), TXDeployManager.getEnvironment().getTypeName()));
            binding.testActivities.setVisibility(View.VISIBLE);
            // A press within 1000 ms of the previous touch event adds one, and a slower press
            // resets the count to 0. At 9 the restart dialog opens, so after one slow press, nine
            // quick presses (ten in all) trigger it.
            binding.testActivities.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    long currentTime = System.currentTimeMillis();
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (currentTime - lastClickTime < 1000) {
                            tapCount++;
                        } else {
                            tapCount = 0;
                        }
                    }
                    if (tapCount >= 9) {
                        showRestartConfirm();
                        tapCount = 0;
                    }
                    // Updated on every event, not only on presses, so the window runs from the
                    // last lift to the next press. Returning false leaves the touch unconsumed.
                    lastClickTime = System.currentTimeMillis();
                    return false;
                }
            });
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the screen is reused with a new intent, the presenter refreshes the last account
        // shown.
        presenter.showLastAccount();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog when the screen leaves the foreground.
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netListener != null) {
            AppUpdateManager.getInstance().removeListener(netListener);
            netListener = null;
        }
        // presenter is set only through setPresenter, so it is checked before destroy.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Shows the mobile delete icon only while the field has text.
     */
    public class MobileWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int mobileLength = charSequence.length();
            binding.ivMobileDelete.setVisibility(mobileLength > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Shows the password delete icon only while the field has text.
     */
    public class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int mobileLength = charSequence.length();
            binding.ivPasswordDelete.setVisibility(mobileLength > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public final void bindListeners() {
        binding.ivMobileDelete.setOnClickListener(this);
        binding.ivPasswordDelete.setOnClickListener(this);

        binding.tvLogin.setOnClickListener(this);
        binding.tvForgetPassword.setOnClickListener(this);

        binding.etMobile.addTextChangedListener(new MobileWatcher());
        binding.etPassword.addTextChangedListener(new PasswordWatcher());

        binding.tvApplyExperience.setOnClickListener(this);
        binding.tvFreeExperience.setOnClickListener(this);
        binding.etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the mobile field gains focus with text in it, the cursor moves to the end.
                if (hasFocus && binding.etMobile.getText().length() > 0) {
                    binding.etMobile.setSelection(binding.etMobile.getText().length());
                }
            }
        });

        binding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key submits just like the login button. Returning false lets the
                // default keyboard handling continue.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    doLogin();
                }
                return false;
            }
        });
    }
}
