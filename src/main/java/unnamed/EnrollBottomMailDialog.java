/*
 * Shows a bottom-anchored, full-width sheet with a mail option and a cancel button. The mail
 * option reports position 0 to the registered listener, if there is one, and then dismisses;
 * cancel and touches outside the sheet only dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;

public class EnrollBottomMailDialog extends DialogFragment {

    public interface OnMailOptionListener {
        void onOptionSelected(int position, View v);
    }
    /**
     * Null until setListener is called; the click handler checks for null, so the dialog still
     * dismisses without a listener.
     */
    public OnMailOptionListener listener;

    public void setListener(OnMailOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TXMDateTimePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.txm_dialog_enroll_bottom_mail);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The fixed height of 88dp is converted to pixels for the current display; the width spans
        // the screen and the gravity pins the sheet to the bottom edge.
        wl.height = DisplayUtils.dip2px(getActivity(), 88);
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        dialog.findViewById(R.id.txm_dialog_enroll_bottom_mail_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.txm_dialog_enroll_bottom_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is always 0, because this dialog offers a single option.
                    listener.onOptionSelected(0, v);
                }
                dismiss();
            }
        });

        return dialog;
    }
}
