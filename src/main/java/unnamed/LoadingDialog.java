/*
 * Shows one modal loading dialog at a time through a shared static instance. Each show call binds
 * the instance to the new context, which dismisses and forgets any dialog still open, then builds
 * and shows a fresh dialog with the message only if that context is a live activity. dismissAll
 * closes the current dialog and clears all references, so no context is held afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.TintContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

public class LoadingDialog {
    /**
     * Created lazily by the first show call and kept afterwards; reset clears its fields but not
     * the instance itself.
     */
    public static LoadingDialog instance;
    public AlertDialog dialog;
    public AlertDialog.Builder builder;
    public Context context;

    /**
     * 强制关闭活跃的dialog
     */
    public static void dismissAll() {
        if (instance == null) {
            return;
        }
        instance.dismissDialog();
        instance.reset();
    }

    public static LoadingDialog show(Context context) {
        return show(context, context.getString(R.string.tx_data_loading), false, null);
    }

    public static LoadingDialog show(Context context, String message) {
        return show(context, message, false, null);
    }

    public static LoadingDialog show(Context context, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        return show(context, context.getString(R.string.tx_data_loading), cancelable, dismissListener);
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        // A null context or message returns null; a context that fails isContextValid still
        // returns the instance, but no dialog is shown.
        if (context == null || message == null) {
            return null;
        }
        if (instance == null) {
            instance = new LoadingDialog();
        }
        instance.bind(context);
        instance.createDialog(message, cancelable, dismissListener);
        return instance;
    }

    public final void reset() {
        dialog = null;
        builder = null;
        context = null;
    }

    public final void dismissDialog() {
        if (isContextValid(context) && dialog != null) {
            if (dialog.isShowing()) {
                // Dismiss failures are logged and swallowed, so a failing dismiss does not throw
                // to the caller.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtils.logInfo(e.getMessage());
                }
            }
        }
    }

    public final void bind(Context context) {
        if (context != null) {
            // The old dialog is dismissed while the old context is still stored, because
            // dismissDialog checks that context.
            dismissDialog();
        }
        reset();
        this.context = context;
    }

    public final boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // A TintContextWrapper is judged by its base context; if that is not a live activity, the
        // checks below run on the wrapper itself.
        if (context instanceof TintContextWrapper) {
            Context real = ((ContextWrapper) context).getBaseContext();
            if (real instanceof BaseTitleActivity) {
                if (((BaseTitleActivity) real).isActive()) {
                    return true;
                }
            } else if (real instanceof Activity && !((Activity) real).isFinishing()) {
                return true;
            }
        }
        // A BaseTitleActivity counts as valid through its isActive flag and any other Activity
        // while it is not finishing; every other kind of context is rejected.
        if (context instanceof BaseTitleActivity) {
            if (((BaseTitleActivity) context).isActive()) {
                return true;
            }
        } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return true;
        }
        return false;
    }

    public final void createDialog(String message , boolean cancelable
            , final DialogInterface.OnDismissListener dismissListener) {
        if (!isContextValid(context)) {
            return;
        }
        builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        View view = LayoutInflater.from(context).inflate(R.layout.tx_layout_txloading_u2, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        builder.setView(view);
        dialog = builder.create();
        // Taps outside never close the dialog; cancelable only governs cancelling, such as with
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
        dialog.show();
    }
}
