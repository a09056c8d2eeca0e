package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The app's message dialog: a title (may be null), a message and one or two buttons. Each button
 * hands the dialog to its listener, which dismisses it when it is done.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ButtonClickListener {
        void onButtonClick(ConfirmDialog dialog);
    }

    public interface InputListener {
        void onInput(ConfirmDialog dialog, Object extra);
    }

    public interface InputConfirmListener {
        void onConfirm(ConfirmDialog dialog, Object content);
    }

    public EditText inputView;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog show(Context context, String title, String message, String buttonText,
                                     ButtonClickListener listener) {
        return show(context, title, message, null, null, buttonText, listener);
    }

    /**
     * The first button stands on the left (usually cancel), the second on the right.
     */
    public static ConfirmDialog show(Context context, String title, String message,
                                     String leftText, ButtonClickListener leftListener,
                                     String rightText, ButtonClickListener rightListener) {
        ConfirmDialog dialog = create(context, title, message, leftText, leftListener, rightText, rightListener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showInputDialog(Context context, String title, String text, String hint,
                                                String cancelText, ButtonClickListener cancelListener,
                                                String confirmText, final InputListener inputListener) {
        final ConfirmDialog dialog = createInput(context, title, text, hint, cancelText, cancelListener);
        dialog.setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (inputListener != null) {
                    inputListener.onInput(dialog, dialog.inputView.getText().toString());
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showInputDialog(Context context, String title, String text, String hint,
                                                String cancelText, ButtonClickListener cancelListener,
                                                String confirmText, final InputConfirmListener confirmListener) {
        return showInputDialog(context, title, text, hint, cancelText, cancelListener, confirmText,
                new InputListener() {
                    @Override
                    public void onInput(ConfirmDialog dialog, Object extra) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm(dialog, extra);
                        }
                    }
                });
    }

    public static ConfirmDialog create(Context context, String title, String message,
                                       String leftText, ButtonClickListener leftListener,
                                       String rightText, ButtonClickListener rightListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        if (leftText != null) {
            dialog.setButton(BUTTON_NEGATIVE, leftText, dialog.clickListener(leftListener));
        }
        if (rightText != null) {
            dialog.setButton(BUTTON_POSITIVE, rightText, dialog.clickListener(rightListener));
        }
        return dialog;
    }

    public static ConfirmDialog createInput(Context context, String title, String text, String hint,
                                            String cancelText, ButtonClickListener cancelListener) {
        ConfirmDialog dialog = create(context, title, null, cancelText, cancelListener, null, null);
        dialog.inputView = new EditText(context);
        dialog.inputView.setText(text);
        dialog.inputView.setHint(hint);
        dialog.setView(dialog.inputView);
        return dialog;
    }

    public DialogInterface.OnClickListener clickListener(final ButtonClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onButtonClick(ConfirmDialog.this);
                }
            }
        };
    }
}
