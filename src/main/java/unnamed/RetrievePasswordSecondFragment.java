/*
 * Second step of password recovery: entering the SMS code and a new password. Once the activity is
 * created, the views are looked up and an SMS code is requested for the mobile number in the
 * arguments; a successful send starts a one-second countdown on the handler that keeps the resend
 * button disabled. Submitting checks both inputs, then asks the account service to reset the
 * password and, on success, notifies the hosting activity if it is an ArgsReceiver. The countdown
 * is removed in onPause and onDestroy and reposted in onResume while counting.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.account.sdk.R;

/**
 * 验证验证码并填写新密码页
 */
public class RetrievePasswordSecondFragment extends TxBaseFragment implements View.OnClickListener {

    public EditText smsCodeInput;
    public TextView getSmsCodeButton;
    public EditText newPasswordInput;
    public TextView completeButton;
    public TextView voiceCodeButton;
    public String mobile;
    public int minSeconds = 0;
    public int totalSeconds = 60;
    /**
     * Seconds left before resending is allowed; reset to totalSeconds when the countdown ends.
     */
    public int remainingSeconds = totalSeconds;
    public int tickInterval = 1000; //ms
    public Handler handler = new Handler();
    /**
     * True while a countdown is running, so onResume knows to restart it after onPause removed it.
     */
    public boolean counting;

    /**
     * Each run takes one second off and reposts itself after tickInterval; with the defaults the
     * button shows 59 down to 1, and the run that reaches 0 re-enables it and resets the counter
     * to 60. Runs after the fragment is detached return without touching the views.
     */
    public Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            remainingSeconds--;
            if (remainingSeconds <= minSeconds) {
                counting = false;
                remainingSeconds = totalSeconds;
                getSmsCodeButton.setEnabled(true);
                getSmsCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tx_text_size_28));
                getSmsCodeButton.setText(getString(R.string.txa_reacquire));
            } else {
                counting = true;
                getSmsCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tx_text_size_28));
                getSmsCodeButton.setEnabled(false);
                getSmsCodeButton.setText(String.format(getString(R.string.txa_reacquire_x), remainingSeconds));
                handler.postDelayed(this, tickInterval);
            }
        }
    };

    /**
     * 获取一个验证验证码并填写新密码页实例
     *
     * @param context 校区上下文
     * @return RetrievePasswordSecondFragment
     */
    public static RetrievePasswordSecondFragment newInstance(CampusContext context) {
        RetrievePasswordSecondFragment fragment = new RetrievePasswordSecondFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取短信验证码网络请求
     */
    public final void requestSmsCode() {
        // mobile is kept in a field because submitResetPassword sends it with the reset request;
        // it is only filled here.
        mobile = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobile = bundle.getString("intent.data");
        }
        // Without a mobile number no request is sent and no loading dialog is shown.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortText(getContext(), getString(R.string.txa_please_input_mobile));
            return;
        }

        LoadingDialogs.show(getActivity());
        CampusServiceManager.getInstance(this).getAccountService().sendSmsCode(this, mobile, new ServiceDataRequester.DataCallback() {

            @Override
            public void onDataBack(RequestResult response, Object error) {
                // Callbacks arriving once the fragment is no longer active are dropped before
                // touching the dialog or views.
                if (!isActive()) {
                    return;
                }

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // The countdown starts only after the server accepts the send, with code 0.
                    handler.post(countdownRunnable);
                } else {
                    ToastUtil.showShortText(getActivity(), response.message);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        smsCodeInput = (EditText) getView().findViewById(R.id.retrieve_password_sms_code_et);
        getSmsCodeButton = (TextView) getView().findViewById(R.id.retrieve_password_get_sms_code_tv);
        newPasswordInput = (EditText) getView().findViewById(R.id.retrieve_password_new_password_et);
        completeButton = (TextView) getView().findViewById(R.id.retrieve_password_complete);
        voiceCodeButton = (TextView) getView().findViewById(R.id.retrieve_password_get_voice_code);

        getSmsCodeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        voiceCodeButton.setOnClickListener(this);

        // The first code is requested as soon as the page appears, with no tap needed.
        requestSmsCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve_password_get_sms_code_tv) {
            requestSmsCode();
        } else if (v.getId() == R.id.retrieve_password_complete) {
            submitResetPassword();
        } else {
            v.getId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txa_fragment_retrieve_password_second, null);
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed so the runnable no longer fires for this fragment.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposting runs a tick at once, so the counter drops one second on resume.
        if (counting) {
            handler.post(countdownRunnable);
        }
    }

    /**
     * 提交重置密码网络请求
     */
    public final void submitResetPassword() {
        String code = smsCodeInput.getText().toString().trim();
        String password = newPasswordInput.getText().toString().trim();
        // Both inputs are trimmed first, so whitespace-only entries count as empty and stop the
        // request with a toast.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortText(getContext(), getString(R.string.txa_please_input_verify_code));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortText(getContext(), getString(R.string.txa_retrieve_password_new_password_hint));
            return;
        }

        InputMethodUtils.hideSoftInput(getActivity());
        LoadingDialogs.show(getActivity());
        CampusServiceManager.getInstance(this).getAccountService().resetPassword(this, mobile, password, code, new ServiceDataRequester.DataCallback() {

            @Override
            public void onDataBack(RequestResult errno, Object response) {
                if (!isActive()) {
                    return;
                }

                LoadingDialogs.dismiss();
                // On success the toast and the onArgs call happen only when the hosting activity
                // implements ArgsReceiver.
                if (errno.code == 0) {
                    if (getActivity() != null && getActivity() instanceof ArgsReceiver) {
                        ToastUtil.showShortText(getActivity(), getString(R.string.txa_retrieve_password_reset_password_success));
                        ((ArgsReceiver) getActivity()).onArgs();
                    }
                } else {
                    ToastUtil.showShortText(getActivity(), errno.message);
                }
            }
        });
    }
}
