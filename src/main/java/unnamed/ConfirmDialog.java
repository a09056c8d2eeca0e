/*
 * Builds and shows AlertDialog subclasses through static factories. Every one- and two-button name
 * forwards to show, which calls create and then shows the dialog. The input variants add an
 * EditText through createInput and read it when the positive button is pressed, and the item
 * variants build a ListView-only dialog in showItems. Button handlers are wrapped by
 * clickListener, so listeners receive this ConfirmDialog rather than the bare DialogInterface. All
 * factories take a Context and return the dialog, so the caller can keep it and dismiss it later.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The app's message dialog: a title (may be null), a message and one or two buttons. Each button
 * hands the dialog to its listener, which dismisses it when it is done.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Shared callback for every plain button. A null listener is allowed and turns the button into
     * a no-op (see clickListener).
     */
    public interface ButtonClickListener {
        void onButtonClick(ConfirmDialog dialog);
    }

    /**
     * Adds nothing to ButtonClickListener, so an instance of either type fits every parameter
     * declared as ButtonClickListener.
     */
    public interface OnButtonClickListener extends ButtonClickListener {
    }

    public interface OnItemChooseListener {
        void onItemChoose(ConfirmDialog dialog, int position);
    }

    /**
     * Receives the input as an Object; in showInputDialog it is always the String taken from
     * inputView.
     */
    public interface InputListener {
        void onInput(ConfirmDialog dialog, Object extra);
    }

    public interface InputConfirmListener {
        void onConfirm(ConfirmDialog dialog, Object content);
    }

    /**
     * Only set by createInput. Dialogs from create or showItems leave it null, so code reading it
     * must know the dialog came from an input factory.
     */
    public EditText inputView;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog show(Context context, String title, String message, String buttonText,
                                     ButtonClickListener listener) {
        // Null left text makes create skip the negative button, so the single button is the
        // positive one.
        return show(context, title, message, null, null, buttonText, listener);
    }

    /**
     * The first button stands on the left (usually cancel), the second on the right.
     */
    public static ConfirmDialog show(Context context, String title, String message,
                                     String leftText, ButtonClickListener leftListener,
                                     String rightText, ButtonClickListener rightListener) {
        // create only builds the dialog; the show call here is what puts it on screen. Callers
        // that need to adjust the dialog first should use create and show it themselves.
        ConfirmDialog dialog = create(context, title, message, leftText, leftListener, rightText, rightListener);
        dialog.show();
        return dialog;
    }

    /**
     * Passing a bare null as the last argument does not compile, since this overload and the
     * InputConfirmListener one both accept it; cast it to pick one.
     */
    public static ConfirmDialog showInputDialog(Context context, String title, String text, String hint,
                                                String cancelText, ButtonClickListener cancelListener,
                                                String confirmText, final InputListener inputListener) {
        final ConfirmDialog dialog = createInput(context, title, text, hint, cancelText, cancelListener);
        // The positive button is added here, after createInput, because createInput passes null
        // right text and so builds only the cancel button.
        dialog.setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (inputListener != null) {
                    // The text is read when the button is pressed, not when the dialog is built,
                    // so it includes what the user typed.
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
        // Adapts the confirm listener to InputListener so both overloads share one code path. A
        // null confirmListener still gets a button that does nothing.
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
        // Empty or null titles are skipped, so no title is set on the dialog.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The message may be null; createInput passes null because its body is the EditText.
        dialog.setMessage(message);
        // Back presses and outside touches don't close these dialogs, so the user has to press a
        // button.
        dialog.setCancelable(false);
        // A button is added only for non-null text, and its listener may be null.
        if (leftText != null) {
            dialog.setButton(BUTTON_NEGATIVE, leftText, dialog.clickListener(leftListener));
        }
        if (rightText != null) {
            dialog.setButton(BUTTON_POSITIVE, rightText, dialog.clickListener(rightListener));
        }
        return dialog;
    }

    /**
     * Builds an input dialog with just the cancel button and leaves it unshown. The caller adds a
     * confirm button and shows it, as showInputDialog does.
     */
    public static ConfirmDialog createInput(Context context, String title, String text, String hint,
                                            String cancelText, ButtonClickListener cancelListener) {
        ConfirmDialog dialog = create(context, title, null, cancelText, cancelListener, null, null);
        dialog.inputView = new EditText(context);
        dialog.inputView.setText(text);
        dialog.inputView.setHint(hint);
        // The EditText is the dialog's only body content, since the message is null.
        dialog.setView(dialog.inputView);
        return dialog;
    }

    /**
     * Wraps a ButtonClickListener as an AlertDialog click handler. The which argument is ignored
     * because each button gets its own wrapper.
     */
    public DialogInterface.OnClickListener clickListener(final ButtonClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // ConfirmDialog.this is passed rather than the DialogInterface argument, so
                    // listeners can reach inputView and the other members without a cast.
                    listener.onButtonClick(ConfirmDialog.this);
                }
            }
        };
    }

    /**
     * close and dismissDialog are both plain aliases of dismiss.
     */
    public void close() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    // One button: the names the screens call it by.

    public static ConfirmDialog showAlert(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        // Each alias in this group forwards its arguments unchanged and returns the dialog already
        // on screen.
        return show(context, title, message, buttonText, listener);
    }

    public static ConfirmDialog showAlertDialog(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        return show(context, title, message, buttonText, listener);
    }

    public static ConfirmDialog showOneButton(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        return show(context, title, message, buttonText, listener);
    }

    public static ConfirmDialog showOneButtonDialog(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        return show(context, title, message, buttonText, listener);
    }

    public static ConfirmDialog showMessageDialog(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        return show(context, title, message, buttonText, listener);
    }

    public static ConfirmDialog createMessageDialog(Context context, String title, String message, String buttonText, ButtonClickListener listener) {
        return show(context, title, message, buttonText, listener);
    }

    // Two buttons (left, right): the names the screens call it by.

    public static ConfirmDialog showConfirm(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                            String rightText, ButtonClickListener rightListener) {
        // Left text becomes the negative button and right text the positive one. Either may be
        // null to leave that button out.
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                                  String rightText, ButtonClickListener rightListener) {
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static ConfirmDialog showDialog(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                           String rightText, ButtonClickListener rightListener) {
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static ConfirmDialog showTwoButtons(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                               String rightText, ButtonClickListener rightListener) {
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static ConfirmDialog showTwoButtonDialog(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                                    String rightText, ButtonClickListener rightListener) {
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    /**
     * The message is a hint under the title.
     */
    public static ConfirmDialog showWithHint(Context context, String title, String hint, String leftText, ButtonClickListener leftListener,
                                             String rightText, ButtonClickListener rightListener) {
        return show(context, title, hint, leftText, leftListener, rightText, rightListener);
    }

    public static ConfirmDialog createDialog(Context context, String title, String message, String leftText, ButtonClickListener leftListener,
                                             String rightText, ButtonClickListener rightListener) {
        return show(context, title, message, leftText, leftListener, rightText, rightListener);
    }

    /**
     * A list to choose one item from (title may be null); a tap hands the dialog and the position
     * to the listener and closes the list. Back closes it too.
     */
    public static ConfirmDialog showItems(Context context, String title, CharSequence[] items, final OnItemChooseListener listener) {
        // Built without create, so it has no message and no buttons, and unlike the other dialogs
        // it is cancelable.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        ListView listView = new ListView(context);
        // The position handed to the listener is the index into items. The array must not be null,
        // since ArrayAdapter wraps it as a list.
        listView.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemChoose(dialog, position);
                }
                // dismiss runs after the listener, so the listener sees the dialog still open and
                // can read from it before it closes.
                dialog.dismiss();
            }
        });
        dialog.setView(listView);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * These names all forward to showItems unchanged.
     */
    public static ConfirmDialog showItemsDialog(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }

    public static ConfirmDialog showItemDialog(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }

    public static ConfirmDialog showItemChooser(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }

    public static ConfirmDialog showChoiceDialog(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }

    public static ConfirmDialog showList(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }

    public static ConfirmDialog showListDialog(Context context, String title, CharSequence[] items, OnItemChooseListener listener) {
        return showItems(context, title, items, listener);
    }
}
