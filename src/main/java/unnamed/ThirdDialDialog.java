/*
 * Shows a dialog that confirms or edits a mobile number and then dials through a virtual number.
 * newInstance stores the model and campus in the arguments, and onCreateView reads the model back
 * and fills both the label and the edit box. Tapping dial runs validateMobile and then dialNumber
 * in that order. The validation writes the checked number into the model, and the virtual-number
 * request then uses that number.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCThirdDialModel;
import com.baijiahulian.tianxiao.model.TXVirtualNumberModel;

public class ThirdDialDialog extends BaseDialogFragment implements View.OnClickListener {

    public EditText etMobile;
    public TXCThirdDialModel model;
    public Context context;
    public View llNormal;

    public static ThirdDialDialog newInstance(CampusContext campusContext, @NonNull TXCThirdDialModel model) {
        ThirdDialDialog fragment = new ThirdDialDialog();
        Bundle bundle = new Bundle();
        // The model is stored under "intent.data", the key onCreateView reads it back from.
        bundle.putSerializable("intent.data", model);
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TXAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for validateMobile, which uses it to show its toasts.
        context = getActivity();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.txc_dialog_third_dial, container);
        llNormal = view.findViewById(R.id.ll_normal);
        TextView tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.model = (TXCThirdDialModel) bundle.getSerializable("intent.data");
            // Click listeners are attached only when a model was found, so onClick and the methods
            // it calls can rely on model being set.
            if (model != null) {
                if (!TextUtils.isEmpty(model.mobile)) {
                    tvMobile.setText(model.mobile);
                    // The edit box is pre-filled, so modifying starts from the current number
                    // rather than from empty.
                    etMobile.setText(model.mobile);
                }
                view.findViewById(R.id.tv_modify).setOnClickListener(this);
                view.findViewById(R.id.tv_cancel).setOnClickListener(this);
                view.findViewById(R.id.tv_dial).setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_modify) {
            // Modify swaps the read-only block for the edit box and opens the keyboard on it.
            llNormal.setVisibility(View.GONE);
            etMobile.setVisibility(View.VISIBLE);
            InputMethodUtils.showSoftInput(etMobile);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_dial) {
            boolean validated = validateMobile();
            if (validated) {
                // The keyboard is hidden before dialing, since the dialog closes once the request
                // returns.
                InputMethodUtils.hideSoftInput(etMobile);
                dialNumber();
            }
        }
    }

    public final boolean validateMobile() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortText(context, context.getString(R.string.txc_please_input_mobile));
            return false;
        }
        // The number must be exactly 11 digits starting with 1, after trimming. "10000000000"
        // passes, while a 10-digit value or one starting with 2 shows the second toast.
        if (!mobile.matches("[1][0-9]{10}")) {
            ToastUtil.showShortText(context, context.getString(R.string.txc_please_input_right_mobile));
            return false;
        }
        // Written before the request is built, so dialNumber sends the edited number and not the
        // original one.
        model.mobile = mobile;
        CrmConsultApi api = PresenterFactory.getInstance(this).getClassManager();
        if (api != null)
            api.setDialMobile(model.mobile);
        return true;
    }

    public final void dialNumber() {
        // prefer the consult id, fall back to the student id
        long studentId = model.consultId > 0 ? model.consultId : model.studentId > 0 ? model.studentId : -1;
        if (studentId < 0) {
            return;
        }
        LoadingDialogs.show(getContext());
        CampusInfoRepository.getInstance(this).getTeacherService().requestVirtualNumber(this, studentId, model.mobile,
                new ServiceDataRequester.ModelCallback<TXVirtualNumberModel>() {
                    @Override
                    public void onModelResult(RequestResult resp, TXVirtualNumberModel data, Object tag) {
                        // The loading dialog is dismissed first on every result. The dialog itself
                        // is closed after both success and failure, so a failed request does not
                        // leave it open for a retry.
                        LoadingDialogs.dismiss();
                        if (resp.code == 0) {
                            IntentUtils.callPhone(getContext(), data.mobile);
                        } else {
                            resp.showErrorToast();
                        }
                        dismiss();
                    }
                });
    }
}
