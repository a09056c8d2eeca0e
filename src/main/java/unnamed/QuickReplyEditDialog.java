/*
 * Shows a dialog for writing or editing one quick-reply text of at most 50 characters, then hands
 * the result to the hosting context. showWithItem stores the context and item, then initViews
 * inflates the content view and wires the live character counter, and then setupDialog builds the
 * options and the dialog around that view. This order matters because setupDialog passes
 * contentView into createDialog2, so the view must exist first. The context must be a
 * FragmentActivity that also implements OnQuickReplySaveListener, because it is cast to both.
 * updateItem reuses the inflated view and stored options to build a new dialog, so it needs an
 * earlier showWithItem call.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMQuickReplyItemModel;

public class QuickReplyEditDialog extends TipDialogFactory {

    /**
     * The reply being edited, or null when a new one is being written; commitQuickReply creates
     * the model only when saving non-empty text.
     */
    public TXIMQuickReplyItemModel item;

    public SimpleDialogFragment dialog;
    public EditText editText;
    public View contentView;
    public TextView countView;
    /**
     * Cast from the context in showWithItem, and called with the saved item on a successful
     * commit.
     */
    public OnQuickReplySaveListener saveListener;
    public Context context;
    /**
     * Kept after setupDialog so that updateItem can rebuild the dialog with the same title and
     * button actions.
     */
    public TipDialogFactory.TipDialogParams dialogOptions;

    public void show(Context context) {
        showWithItem(context, null);
    }

    public void showWithItem(Context context, TXIMQuickReplyItemModel model) {
        this.context = context;
        // Throws ClassCastException if the context does not implement OnQuickReplySaveListener.
        saveListener = (OnQuickReplySaveListener) context;
        this.item = model;
        initViews();
        setupDialog();
    }
    public final void setupDialog(){
        // The arguments are the title, the left (cancel) text, the center (complete) text and an
        // empty message.
        dialogOptions = new TipDialogFactory.TipDialogParams(context.getString(R.string.txi_quick_reply_edit_title),
                context.getString(R.string.tx_cancel), context.getString(R.string.tx_complete), "");
        dialogOptions.setDismissible(true);
        dialogOptions.setRatio(0.3);
        dialogOptions.setMaxLines(R.color.TX_CO_BLUEMAJ);
        dialogOptions.setAnimDuration(R.color.TX_CO_BF8);
        dialogOptions.setLeftAction(new SimpleDialogFragment.OnDialogButtonClickListener() {
            @Override
            public void onClick(SimpleDialogFragment dialogFragment) {
                // The text is cleared before dismissing, so a later reuse of this EditText does
                // not start with the old draft.
                clearText();
                dialog.dismissAllowingStateLoss();
            }
        });
        dialogOptions.setCenterAction(new SimpleDialogFragment.OnDialogButtonClickListener() {
            @Override
            public void onClick(SimpleDialogFragment dialogFragment) {
                commitQuickReply();
            }
        });
        dialog = createDialog2((FragmentActivity) context, contentView, dialogOptions);
    }

    /**
     * Uses the ratio constructor only when the ratio is above zero. setupDialog sets 0.3, so that
     * path is taken here. Each remaining option is copied onto the dialog.
     */
    public SimpleDialogFragment createDialog2(FragmentActivity act, View view,
                                              TipDialogFactory.TipDialogParams options) {
        SimpleDialogFragment dialog = options.getRatio() > 0 ?
                new SimpleDialogFragment(act, view, 0, options.getRatio()) :
                new SimpleDialogFragment(act, view, 0);
        dialog.getRootView().setBackgroundColor(ContextCompat.getColor(act, R.color.tx_color_view_background));
        dialog.setTitle(options.getTitle());
        dialog.setMessage(options.getMessage());
        dialog.setCancelVisibility(options.isCancelable() ? View.GONE : View.VISIBLE);
        dialog.setDismissVisibility(options.isDismissible() ? View.GONE : View.VISIBLE);
        dialog.setConfirmText(options.getConfirmText());
        dialog.setIconRes(options.getIconRes());
        dialog.setMaxLines(options.getMaxLines());
        dialog.setAnimDuration(options.getAnimDuration());
        dialog.setLeftAction(options.getLeftAction());
        dialog.setCenterAction(options.getCenterAction());
        dialog.setGravity(options.getGravity());
        return dialog;
    }
    public final void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.txi_layout_quick_reply_edit, null);
        countView = (TextView) contentView.findViewById(R.id.txi_layout_quick_reply_tv);
        editText = (EditText) contentView.findViewById(R.id.txi_layout_quick_reply_et);
        // An existing reply is prefilled with the cursor at its end, and the counter shows its
        // length. Otherwise the counter starts at 0.
        if (item != null && !TextUtils.isEmpty(item.content)) {
            editText.setText(item.content);
            editText.setSelection(editText.getText().length());
            countView.setText(String.format(context.getString(R.string.txi_quick_reply_text_count), item.content.length()));
        } else {
            countView.setText(String.format(context.getString(R.string.txi_quick_reply_text_count), 0));
        }
        // The cast requires the EditText's parent in the layout to be a LinearLayout. The height
        // becomes 15% of the screen, for example 288 px on a 1920 px screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.height = (int) (0.15 * DisplayUtils.getScreenHeightPixels(context));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is cut to 50 characters; pasting 58 leaves 50. The delete fires this
                // watcher again with length 50, which then only refreshes the counter.
                if (editable.length() > 50) {
                    editable.delete(50, editable.length());
                }
                countView.setText(String.format(context.getString(R.string.txi_quick_reply_text_count), editable.length()));
            }
        });
        editText.requestFocus();
    }

    public final void clearText() {
        editText.setText("");
    }

    /**
     * Finds the same EditText again by id in the existing contentView. A null or empty item clears
     * the text, and the watcher updates the counter.
     */
    public void updateItem(TXIMQuickReplyItemModel item) {
        this.item = item;
        EditText editTex = (EditText) contentView.findViewById(R.id.txi_layout_quick_reply_et);
        if (this.item != null && !TextUtils.isEmpty(this.item.content)) {
            editTex.setText(this.item.content);
            editTex.setSelection(editTex.getText().length());
        } else {
            editTex.setText("");
        }
        dialog = createDialog2((FragmentActivity) context, contentView, dialogOptions);
    }

    public void dismissDialog() {
        dialog.dismissDialog();
    }

    public final void commitQuickReply() {
        // The text is trimmed, so input made only of whitespace counts as empty.
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (item == null) {
                item = new TXIMQuickReplyItemModel();
                // A new item gets the current time in milliseconds as its id.
                item.id = System.currentTimeMillis();
            }
            item.content = content;
            // The listener receives the same instance held in this.item, so later edits through
            // updateItem change that object.
            saveListener.onSave(this.item);
            clearText();
            dialog.dismissAllowingStateLoss();
        } else {
            // Empty content keeps the dialog open and only shows a short toast.
            ToastUtil.showShortText(context, "内容为空");
        }
    }

    public interface OnQuickReplySaveListener {
        void onSave(TXIMQuickReplyItemModel item);
    }

}
