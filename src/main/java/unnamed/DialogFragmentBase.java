/*
 * Base dialog fragment that shows a view built by a subclass as a full-width sheet anchored to the
 * bottom of the screen, and tells an optional listener when the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.base.R;

public abstract class DialogFragmentBase extends BaseDialogFragment {
    public DismissListener dismissListener;

    public View contentView;

    /**
     * Returns this so the listener can be set in a chain.
     */
    public DialogFragmentBase setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // createContentView runs on every dialog creation, so contentView always points at the
        // view of the latest dialog.
        contentView = createContentView();
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(contentView);
        // Touching outside the sheet closes it, which also reaches onDismiss below.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, and the base class's dismissal runs first in either case.
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    public abstract View createContentView();

}
