/*
 * Shows the update prompt and reports the user's choice through one UpdateDialogListener.
 * showUpdate fills in the title, message and buttons, then shows the dialog at once.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.baijiahulian.tianxiao.base.R;

/**
 * The new-version prompt: the update text with "update" and, unless the update is forced, "later".
 */
public class UpdateDialog extends AlertDialog {

    public interface UpdateDialogListener {
        /** The dialog was closed without a choice. */
        void onClose();

        /** The user chose to update. */
        void onUpdate();

        /** The user chose not to update now. */
        void onCancel();
    }

    public UpdateDialog(Context context) {
        super(context);
    }

    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    /**
     * The listener must not be null: every button and the cancel path call it without a check.
     */
    public void showUpdate(String text, boolean force, final UpdateDialogListener listener) {
        setTitle(getContext().getString(R.string.tx_update_title));
        setMessage(text);
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.tx_update_now), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onUpdate();
            }
        });
        // With force true no negative button is added, so the only choice offered is to update.
        if (!force) {
            setButton(BUTTON_NEGATIVE, getContext().getString(R.string.tx_update_later), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        // Cancelling the dialog, for example with the back key, reports onClose; this listener is
        // set even when the update is forced.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClose();
            }
        });
        show();
    }
}
