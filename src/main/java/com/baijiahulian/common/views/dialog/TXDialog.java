/*
 * Wraps AlertDialog so that button clicks reach listeners typed on TXDialog. The nested interfaces
 * cover a plain button, an input confirm that also receives the edit text, and a list item
 * position.
 */
package com.baijiahulian.common.views.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.baijiahulian.common.views.TXInputNumberEditText;

/**
 * The library's dialog: an AlertDialog whose buttons report to listeners that receive the
 * dialog itself, so they can dismiss it or leave it open.
 */
public class TXDialog extends AlertDialog {

    /** A button of the dialog was clicked. */
    public interface TXDialogOnclickListener {
        void onclick(TXDialog dialog);
    }

    /** The confirm button of an input dialog was clicked; editText holds the input. */
    public interface TXDialogInputOnclickListener {
        void onclick(TXDialog dialog, TXInputNumberEditText editText);
    }

    /** Item which of a list dialog was clicked. */
    public interface TXDialogItemOnclickListener {
        void onClick(TXDialog dialog, int which);
    }

    public TXDialog(Context context) {
        super(context);
    }

    /**
     * Sets a button (BUTTON_POSITIVE / BUTTON_NEGATIVE) whose click goes to listener; a null
     * listener just closes the dialog.
     */
    public void setButton(int whichButton, CharSequence text, final TXDialogOnclickListener listener) {
        // Adapts to the platform listener, so AlertDialog's own button handling still applies and
        // the dialog closes after the click whether or not a listener is set.
        setButton(whichButton, text, new OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                if (listener != null) {
                    // Passes TXDialog.this rather than the DialogInterface argument, so listeners
                    // get the typed dialog.
                    listener.onclick(TXDialog.this);
                }
            }
        });
    }
}
