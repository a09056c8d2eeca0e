/*
 * Creates and shows a confirm dialog in one call. show builds a TXDialog with title, message and
 * cancel behaviour, adds each button whose text is given, shows the dialog and returns it to the
 * caller. showConfirm, showConfirmDialog and showAlertDialog pass their arguments straight to
 * show, so all four behave identically.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.baijiahulian.common.views.dialog.TXDialog;

/**
 * Two-button confirm dialogs: title, message, whether back/outside cancels, and a text and
 * listener for each button.
 */
public class AlertDialogUtil {

    public static TXDialog show(Context context, String title, String message, boolean cancelable,
                                String positiveText, TXDialog.TXDialogOnclickListener positiveListener,
                                String negativeText, TXDialog.TXDialogOnclickListener negativeListener) {
        TXDialog dialog = new TXDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // One flag drives both the back key and touches outside the dialog, so either both cancel
        // it or neither does.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A null text leaves that button out, which gives a one-button dialog; that button's
        // listener is then ignored.
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // Shown before returning, so the caller always receives a dialog that is already on
        // screen.
        dialog.show();
        return dialog;
    }

    public static TXDialog showConfirm(Context context, String title, String message, boolean cancelable,
                                       String positiveText, TXDialog.TXDialogOnclickListener positiveListener,
                                       String negativeText, TXDialog.TXDialogOnclickListener negativeListener) {
        return show(context, title, message, cancelable, positiveText, positiveListener, negativeText, negativeListener);
    }

    public static TXDialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                             String positiveText, TXDialog.TXDialogOnclickListener positiveListener,
                                             String negativeText, TXDialog.TXDialogOnclickListener negativeListener) {
        return show(context, title, message, cancelable, positiveText, positiveListener, negativeText, negativeListener);
    }

    public static TXDialog showAlertDialog(Context context, String title, String message, boolean cancelable,
                                           String positiveText, TXDialog.TXDialogOnclickListener positiveListener,
                                           String negativeText, TXDialog.TXDialogOnclickListener negativeListener) {
        return show(context, title, message, cancelable, positiveText, positiveListener, negativeText, negativeListener);
    }
}
