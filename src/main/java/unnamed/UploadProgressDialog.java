/*
 * Blocking, non-cancellable upload dialog whose view is built in code: a message above a
 * TXBubbleProgressBar. The static show method fills message and closable before showing, and
 * onCreateView reads them later when the view is built. setProgress and setMessage always store
 * their value and push it to the views only once they exist, so values set before onCreateView are
 * applied there. Tapping the bar's close button runs the caller's closeListener and then dismisses
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;

/**
 * Blocking dialog of an upload: a message over a progress bubble (0 to 100), with a close button
 * when the upload can be cancelled; the close listener is told when it is tapped. showError swaps
 * the message for an error text.
 */
public class UploadProgressDialog extends DialogFragment {
    public static final String TAG = "UploadProgressDialog";

    public TextView messageView;
    public TXBubbleProgressBar progressBar;
    public String message;
    public boolean closable;
    public int progress;
    public TXBubbleProgressBar.OnCloseClickListener closeListener;

    /**
     * The fields are assigned before show() because the view is built later, in onCreateView, from
     * these fields. setCancelable(false) keeps the back key from dismissing the dialog.
     */
    public static UploadProgressDialog show(FragmentManager fragmentManager, String message, boolean closable) {
        UploadProgressDialog dialog = new UploadProgressDialog();
        dialog.message = message;
        dialog.closable = closable;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    /**
     * Same as show, under another name.
     */
    public static UploadProgressDialog showDialog(FragmentManager fragmentManager, String message, boolean closable) {
        return show(fragmentManager, message, closable);
    }

    /**
     * Despite the name, this also shows the dialog at once, through show.
     */
    public static UploadProgressDialog newInstance(FragmentManager fragmentManager, String message, boolean closable) {
        return show(fragmentManager, message, closable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog doesn't close it either, matching setCancelable(false) in show.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels; for example, a density of 2.0 gives 32 px of padding on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(inflater.getContext());
        messageView.setText(message);
        root.addView(messageView);
        progressBar = new TXBubbleProgressBar(inflater.getContext(), null);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The close button's visibility is fixed here from the closable value given to show.
        if (closable) {
            progressBar.showCloseButton();
        } else {
            progressBar.hideCloseButton();
        }
        // The listener is set whether or not the button shows. dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws when the tap comes after the fragment's state is saved.
        progressBar.setOnCloseClickListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismissAllowingStateLoss();
            }
        });
        // Applies a progress value that setProgress stored before the view existed.
        progressBar.setProgress(progress);
        return root;
    }

    public void setOnCloseClickListener(TXBubbleProgressBar.OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setCloseListener(TXBubbleProgressBar.OnCloseClickListener listener) {
        setOnCloseClickListener(listener);
    }

    /**
     * The value is stored even before the view exists, so onCreateView can apply it; the class
     * comment gives 0 to 100 as the range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * The text is stored even before the view exists, so onCreateView can show it.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /** Shows the error in place of the message and greys the progress out. */
    public void showError(String error) {
        setMessage(error);
        if (progressBar != null) {
            // Nothing in this class enables the bar again.
            progressBar.setEnabled(false);
        }
    }

    /**
     * Same as showError.
     */
    public void setErrorMessage(String error) {
        showError(error);
    }

    /**
     * Same as showError.
     */
    public void setErrorText(String error) {
        showError(error);
    }
}
