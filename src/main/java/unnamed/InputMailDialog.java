package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.base.R;

/**
 * Asks for an e-mail address (for example to mail an export to). Confirm with a valid address
 * reports which = 1 and the address; cancel reports which = 0 and null.
 */
public class InputMailDialog extends DialogFragment {

    public interface InputListener {
        void onInput(int which, String value);
    }

    public InputListener listener;
    public EditText mailEdit;

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mailEdit = new EditText(getContext());
        mailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mailEdit.setHint(R.string.tx_input_mail_hint);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.tx_input_mail_title)
                .setView(mailEdit)
                .setPositiveButton(R.string.tx_input_mail_confirm, null)
                .setNegativeButton(R.string.tx_input_mail_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onInput(0, null);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mail = mailEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(mail) || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                            mailEdit.setError(getString(R.string.tx_input_mail_invalid));
                            return;
                        }
                        if (listener != null) {
                            listener.onInput(1, mail);
                        }
                        dismiss();
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onInput(0, null);
        }
    }
}
