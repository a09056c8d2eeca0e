/*
 * Wraps TXDialogTemplate.showInput to ask for one string, with the shared confirm and cancel
 * labels. It returns the shown dialog, so callers can also close it themselves.
 */
package unnamed;

import android.app.Activity;

import com.baijiahulian.common.views.TXInputNumberEditText;
import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.common.views.dialog.TXDialogTemplate;
import com.baijiahulian.tianxiao.crm.sdk.R;

/**
 * A one-line text input dialog; confirm hands the typed text over and leaves closing the dialog to
 * the listener (so it can refuse the text), cancel closes it.
 */
public class KeywordInputDialog {

    public interface OnConfirmListener {
        void onConfirm(String content, TXDialog dialog);
    }

    /**
     * listener must be non-null, since it is called without a check when confirm is pressed.
     */
    public static TXDialog show(Activity activity, String title, final OnConfirmListener listener) {
        return TXDialogTemplate.showInput(activity, title, true, activity.getString(R.string.tx_confirm), 0, null,
                new TXDialog.TXDialogInputOnclickListener() {
                    @Override
                    public void onclick(TXDialog dialog, TXInputNumberEditText editText) {
                        // The text goes over untrimmed and may be empty; the listener gets the
                        // dialog so it can dismiss it once it accepts the text.
                        listener.onConfirm(editText.getText().toString(), dialog);
                    }
                },
                activity.getString(R.string.tx_cancel),
                new TXDialog.TXDialogInputOnclickListener() {
                    @Override
                    public void onclick(TXDialog dialog, TXInputNumberEditText editText) {
                        dialog.dismiss();
                    }
                });
    }
}
