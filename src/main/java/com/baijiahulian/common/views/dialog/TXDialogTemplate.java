/*
 * Builds and shows one of two kinds of TXDialog in a single call and returns it already showing.
 * showItem puts a ListView of the items in the dialog and reports a tap as a position. showInput
 * puts a one-line text field in it and attaches its button handlers only after show, so closing is
 * up to the listeners.
 */
package com.baijiahulian.common.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.views.TXInputNumberEditText;

/**
 * Ready-made TXDialogs: a list of items to pick from, and a one-line input with confirm and
 * cancel buttons.
 */
public class TXDialogTemplate {

    /**
     * Shows the items as a list; a click closes the dialog and reports the item's position.
     */
    public static TXDialog showItem(Context context, String title, boolean cancelable, String[] items,
                                    final TXDialog.TXDialogItemOnclickListener listener) {
        final TXDialog dialog = new TXDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setCancelable(cancelable);
        // Tapping outside closes the list only when back may also cancel it.
        dialog.setCanceledOnTouchOutside(cancelable);
        android.widget.ListView listView = new android.widget.ListView(context);
        // A null items array fails here, since the adapter turns it into a list.
        listView.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so the listener may open another dialog
                // without this one still on screen.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
            }
        });
        dialog.setView(listView);
        dialog.show();
        return dialog;
    }

    /**
     * Shows an input of at most maxLength characters (0 for no limit) holding text. The buttons
     * leave the dialog open: their listeners dismiss it when they are done.
     */
    public static TXDialog showInput(Context context, String title, boolean cancelable, String confirmText, int maxLength,
                                     String text, final TXDialog.TXDialogInputOnclickListener confirmListener,
                                     String cancelText, final TXDialog.TXDialogInputOnclickListener cancelListener) {
        final TXDialog dialog = new TXDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setCancelable(cancelable);
        final TXInputNumberEditText editText = new TXInputNumberEditText(context);
        // Replaces the numeric input type the edit text sets for itself, so any text can be typed.
        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        // Example: maxLength 20 keeps at most 20 characters, and the filter also cuts a longer
        // starting text set below; 0 or less adds no filter.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.length());
        }
        dialog.setView(editText);
        // A typed null picks AlertDialog's platform overload instead of TXDialog's, where a bare
        // null would be ambiguous.
        DialogInterface.OnClickListener none = null;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, none);
        // A null cancelText leaves out the cancel button, and then no handler is attached to it
        // below.
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, none);
        }
        // show must come first, because getButton has no buttons to return until the dialog is
        // created.
        dialog.show();
        // Set after show, so a click does not close the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until the listener dismisses it, e.g.
                // once the input is valid.
                if (confirmListener != null) {
                    confirmListener.onclick(dialog, editText);
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (cancelText != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onclick(dialog, editText);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        return dialog;
    }
}
