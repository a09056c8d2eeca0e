/*
 * Builds and shows support-library AlertDialogs through a fluent wrapper around one
 * AlertDialog.Builder. The setters only configure the builder or store listeners, and show()
 * creates the dialog only when the context resolves to a live activity. Button listeners are
 * attached to the real buttons after show() and replace their default handler, so those buttons no
 * longer close the dialog by themselves and the callback must call dismiss(). The static factories
 * chain the setters and call show() at once, so any setting applied after that point changes
 * nothing on screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 工具类，方便Activity当中快捷生成AlertDialog，无需重复编写建立弹窗的代码
 *
 * <p>部分通用方法：<br>
 *
 * <li>{@link AlertDialogHelper#createMessageDialog}</li>
 * <li>{@link AlertDialogHelper#createDialog}</li>
 */
public class AlertDialogHelper {
    /**
     * The callback receives the helper rather than the dialog, so it can call dismiss() or read
     * the dialog field.
     */
    public interface ButtonClickListener {
        void onButtonClick(AlertDialogHelper dialogHelper);
    }
    public interface TextInputListener {
        void onInput(AlertDialogHelper dialogHelper, Object input);
    }
    public interface OnItemChooseListener {
        void onItemClick(AlertDialogHelper dialogHelper, int which);
    }
    public interface CancelListener {
        void onCancel();
    }

    /**
     * The builder collects every setting until show(); later changes to it do not affect a dialog
     * that is already open.
     */
    public AlertDialog.Builder builder;
    public Context context;
    /**
     * Stays null until show() passes the context check, so anything that uses it must run after a
     * successful show().
     */
    public AlertDialog dialog;
    public ButtonClickListener positiveListener;
    public ButtonClickListener negativeListener;
    public CancelListener cancelListener;

    public AlertDialogHelper(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    /**
     * A null text leaves both the builder's button and any earlier listener unchanged; the builder
     * gets a null click handler because the real listener is attached in show().
     */
    public final AlertDialogHelper setNegativeButton(String text, final ButtonClickListener listener) {
        if (text != null) {
            builder.setNegativeButton(text, null);
            this.negativeListener = listener;
        }
        return this;
    }

    public final AlertDialogHelper setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }
    /**
     * Same rules as the negative button: nothing changes when the text is null.
     */
    public final AlertDialogHelper setPositiveButton(String text, final ButtonClickListener listener) {
        if (text != null) {
            builder.setPositiveButton(text, null);
            this.positiveListener = listener;
        }
        return this;
    }
    public final AlertDialogHelper setTitle(String title) {
        if (title != null) {
            builder.setTitle(title);
        }
        return this;
    }
    public final AlertDialogHelper setMessage(String message) {
        if (message != null) {
            builder.setMessage(message);
        }
        return this;
    }
    public final AlertDialogHelper setView(View v) {
        if (v != null) {
            builder.setView(v);
        }
        return this;
    }

    public final AlertDialogHelper setCancelListener(CancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * The builder-level item listener is wrapped so callers get this helper, and a null listener
     * simply ignores clicks.
     */
    public final AlertDialogHelper setItems(CharSequence[] items, final OnItemChooseListener listener) {
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertDialogHelper.this, which);
                }
            }
        });
        return this;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Returns quietly when the activity is finishing or not active; otherwise show() must
        // already have set dialog.
        if (!isContextActive(context)) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * An Application or Service context falls to the final else and yields false, so show() then
     * does nothing.
     */
    public final boolean isContextActive(Context context) {
        if (context == null)
            return false;
        // Themed widgets can hold a TintContextWrapper, so its base context is unwrapped one level
        // and checked. If that base is not live, the code falls through, and the wrapper itself is
        // not an Activity, so the result is false.
        if (context instanceof TintContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            // BaseTitleActivity is judged by its own isActive(); any other Activity is live while
            // it is not finishing.
            if (baseContext instanceof BaseTitleActivity) {
                if (((BaseTitleActivity) baseContext).isActive()) {
                    return true;
                }
            } else if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing()) {
                    return true;
                }
            }
        }
        if (context instanceof BaseTitleActivity) {
            if (((BaseTitleActivity) context).isActive()) {
                return true;
            }
        } else if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return true;
            }
        } else {
            return false;
        }
        return false;

    }
    public final void show() {
        if (!isContextActive(context)) {
            return;
        }

        // builder.show() both creates and displays the dialog, which is why the buttons exist only
        // from this point on.
        dialog = builder.show();
        // getButton finds a button here because a listener is stored only when its text was
        // non-null. Setting the OnClickListener replaces the button's built-in handler that would
        // close the dialog.
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onButtonClick(AlertDialogHelper.this);
                    }
                }
            });
        }

        if (positiveListener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onButtonClick(AlertDialogHelper.this);
                    }
                }
            });
        }

        // Runs only on a cancel, such as back or an outside touch, and so only when the dialog is
        // cancelable.
        if (cancelListener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
    }

    /**
     * 得到通用类型的弹窗,用于支持简单的信息显示,一个按钮
     * @see AlertDialogHelper#setMessage
     * @see AlertDialogHelper#setPositiveButton
     */
    public static AlertDialogHelper createMessageDialog(Context context, String title, String message,
            String okBtn, final ButtonClickListener listener) {
        // Passing null as the negative text means no negative button is added, which leaves a
        // single OK-style button.
        return createDialog(context, title, message, null, null, okBtn, listener);
    }
    /**
     * 得到通用类型的弹窗，用于支持简单的信息显示,还有两个按钮
     * @see AlertDialogHelper#setTitle
     * @see AlertDialogHelper#setMessage
     * @see AlertDialogHelper#setPositiveButton
     * @see AlertDialogHelper#setNegativeButton
     */
    public static AlertDialogHelper createDialog(Context context, String title, String message,
            String negNagtive, final ButtonClickListener negListener, String posMsg, final ButtonClickListener posListener) {
        // A null context returns null. A non-null but inactive context still returns a helper
        // whose dialog stays null.
        if (context == null) {
            return null;
        }
        AlertDialogHelper helper = new AlertDialogHelper(context);
        helper.setTitle(title);
        helper.setMessage(message);
        helper.setNegativeButton(negNagtive, negListener);
        helper.setPositiveButton(posMsg, posListener);
        // The dialog cannot be cancelled with back or an outside touch, so only the buttons can
        // lead to it being closed.
        helper.setCancelable(false);
        helper.show();
        return helper;
    }
    /**
     * The same as createDialog, but the dialog can be cancelled and no helper is returned, so the
     * caller cannot dismiss it later.
     */
    public static void showDialog(Context context, String title, String message,
            String negNagtive, final ButtonClickListener negListener, String posMsg, final ButtonClickListener posListener) {
        if (context == null) {
            return;
        }
        AlertDialogHelper helper = new AlertDialogHelper(context);
        helper.setTitle(title);
        helper.setMessage(message);
        helper.setNegativeButton(negNagtive, negListener);
        helper.setPositiveButton(posMsg, posListener);
        helper.setCancelable(true);
        helper.show();
    }

    /**
     * 生成通用类型的列表弹窗
     */
    public static AlertDialogHelper createListDialog(Context context, String title, CharSequence[] items,
            final OnItemChooseListener listener) {
        if (context == null) {
            return null;
        }
        AlertDialogHelper helper = new AlertDialogHelper(context);
        // An empty or null title is skipped, so no title row is added above the list.
        if (!TextUtils.isEmpty(title)) {
            helper.setTitle(title);
        }
        // Cancelable is not set here, so the builder's default applies.
        helper.setItems(items, listener);
        helper.show();
        return helper;
    }
    public static void showListDialog(Context context, String title, CharSequence[] items,
            final OnItemChooseListener listener, CancelListener cancelListener) {
        if (context == null) {
            return;
        }
        AlertDialogHelper helper = new AlertDialogHelper(context);
        if (!TextUtils.isEmpty(title)) {
            helper.setTitle(title);
        }
        helper.setItems(items, listener);
        // Set before show(), because show() attaches the cancel listener only if one is already
        // present.
        helper.setCancelListener(cancelListener);
        helper.show();
    }

    /**
     * 得到通用类型的弹窗，用于支持简单的输入框显示
     * @param context 当前上下文，一般是界面对象
     * @param title 弹窗的标题
     * @param defaultInput 输入框的默认显示
     * @param hint 输入框的显示提示
     * @param cancelBtn 取消按钮的显示,比如"取消"
     * @param cancelListener 取消按钮的点击事件
     * @param okBtn 确定按钮的文本显示,比如"确定"
     * @param listener 输入确定后的回调接口
     */
    public static AlertDialogHelper createInputDialog(Context context, String title, final String defaultInput,
            String hint, String cancelBtn, final ButtonClickListener cancelListener,
            String okBtn, final TextInputListener listener) {
        if (context == null) {
            return null;
        }
        AlertDialogHelper helper = new AlertDialogHelper(context);
        helper.setTitle(title);
        // The EditText is built with the same context, and its text is read only when the OK
        // button is clicked.
        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(defaultInput);
        helper.setView(input);

        helper.setNegativeButton(cancelBtn, cancelListener);
        // The positive button always gets a non-null wrapper. With okBtn non-null, that button
        // never closes the dialog by itself, even if listener is null.
        helper.setPositiveButton(okBtn, new ButtonClickListener() {
            @Override
            public void onButtonClick(final AlertDialogHelper dialog) {
                if (listener != null) {
                    // The input arrives as a String typed as Object.
                    listener.onInput(dialog, input.getText().toString());
                }
            }
        });
        helper.setCancelable(false);
        helper.show();
        return helper;
    }

}
