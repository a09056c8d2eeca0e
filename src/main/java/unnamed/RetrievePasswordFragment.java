/*
 * First step of password retrieval: the user types a phone number, possibly prefilled from the
 * arguments, and tapping the get-code view checks it. A valid number goes to the hosting activity.
 * onActivityCreated finds the views and attaches listeners, so onClick and the text watcher rely
 * on it having run. The host activity must implement ArgsReceiver.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.account.sdk.R;

/**
 * 找回密码-手机号输入确认
 */
public class RetrievePasswordFragment extends BaseFragment implements View.OnClickListener {

    public EditText phoneInput;
    public TextView getCodeButton;
    public View deleteButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.txa_fragment_retrieve_password_first, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phoneInput = (EditText) getView().findViewById(R.id.retrieve_password_telephone_et);
        getCodeButton = (TextView) getView().findViewById(R.id.retrieve_password_get_validation_code_tv);
        deleteButton = getView().findViewById(R.id.retrieve_password_telephone_delete);

        getCodeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Attached before the prefill below, so setting the phone text also reveals the delete
        // view.
        phoneInput.addTextChangedListener(phoneWatcher);

        //attention: maybe get phone from arguments
        String phone = null;
        if(getArguments() != null){
            phone = getArguments().getString("intent.data");
        }
        // A missing or empty value leaves the input untouched.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            // Puts the cursor after the last prefilled character.
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    public static RetrievePasswordFragment newInstance(CampusContext campusContext) {
        RetrievePasswordFragment fragment = new RetrievePasswordFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve_password_get_validation_code_tv) {
            submitPhone();
        } else if (v.getId() == R.id.retrieve_password_telephone_delete) {
            // Clearing the text fires the watcher, which hides the delete view again.
            phoneInput.setText("");
        }
    }

    public final boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: a 1 followed by exactly ten digits. For example
        // 12345678901 passes, while 1234567890 (ten digits) and 22345678901 fail.
        return phone.matches("[1][0-9]{10}");
    }

    public final void submitPhone() {
        // Surrounding spaces are trimmed first, so a padded number still validates.
        String phone = phoneInput.getText().toString().trim();
        // Empty input and malformed input each show their own toast and stop there.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortText(getActivity(), getString(R.string.txa_retrieve_password_telephone_input_empty_hint));
        } else if (!isValidPhone(phone)) {
            ToastUtil.showShortText(getActivity(), getString(R.string.txa_retrieve_password_telephone_input_invalid_hint));
        } else {
            InputMethodUtils.hideSoftInput(phoneInput);
            // Throws ClassCastException if the host activity does not implement ArgsReceiver.
            ArgsReceiver receiver = (ArgsReceiver) getActivity();
            receiver.onArgs(phone);
        }
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checked on every change, so the delete view is visible exactly while the input has
            // text.
            if (TextUtils.isEmpty(s)) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
