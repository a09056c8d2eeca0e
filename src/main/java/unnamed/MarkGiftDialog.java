/*
 * Single-choice dialog. setItems and setListener must be called before the first show, because
 * show builds the dialog only once and buildContentView inflates one row per OptionItem at that
 * point. Each checkbox starts from its item's checked flag. A click checks only the boxes whose
 * tag is the same object as the row's tag, unchecks the rest, reports the row index and dismisses
 * the dialog. Without a listener, clicks do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;

public class MarkGiftDialog {


    public Dialog dialog;
    public Context context;
    public LinearLayout listContainer;
    public OptionItem[] items;
    public OnItemSelectListener listener;

    public MarkGiftDialog(Context context) {
        this.context = context;
    }

    /**
     * Uses the TXAppDialog style, and a touch outside the window cancels the dialog.
     */
    public final void createDialog() {
        dialog = new Dialog(context, R.style.TXAppDialog);
        dialog.setContentView(buildContentView(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // Width is fixed at 300 dp converted to pixels, e.g. 900 px at density 3, and the height
        // wraps the content.
        wlp.width = DisplayUtils.dip2px(context, 300);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        // Applies the edited width, height and gravity to the dialog's window.
        dialog.onWindowAttributesChanged(wlp);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final View buildContentView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.tx_layout_dailog_mark_gift, null);
        listContainer = (LinearLayout) contentView.findViewById(R.id.container_btm_dlg);

        // A null items array gives a dialog with no rows.
        int count = items == null ? 0 : items.length;
        for (int i = 0; i < count; i++) {
            final OptionItem item = items[i];
            View itemView = LayoutInflater.from(context).inflate(R.layout.txm_layout_mark_gift, null);
            LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ll);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check);
            checkBox.setTag(item.tag);
            ((TextView)itemView.findViewById(R.id.text)).setText(item.text);
            if(item.checked){
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Row index captured for the click listener.
            final int position = i;

            ll.setTag(item.tag);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        for (int index = 0; index < listContainer.getChildCount(); ++index) {
                            View view = listContainer.getChildAt(index);
                            CheckBox box = (CheckBox) view.findViewById(R.id.check);
                            // Tags are compared by reference, not with equals, so rows that share
                            // one tag object are checked together, and every row with a null tag
                            // matches every other null-tagged row.
                            if (v.getTag() == box.getTag()) {
                                box.setChecked(true);
                            } else {
                                box.setChecked(false);
                            }
                        }
                        // v is the clicked row layout; the position passed is the row's loop index.
                        listener.onItemSelected(position, v);
                        // Dismissal happens only after the listener returns, and only when a
                        // listener is set.
                        dialog.dismiss();
                    }
                }
            });
            listContainer.addView(itemView);
        }

        return contentView;
    }

    public MarkGiftDialog setItems(OptionItem[] items){
        this.items = items;
        return this;
    }

    public MarkGiftDialog setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        // Guards against showing twice; calling setItems after the dialog exists has no effect on
        // its rows.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, View view);
    }

    public static class OptionItem {
        public Object tag;
        public String text;
        public boolean checked;

        public OptionItem(String text, boolean checked, Object tag) {
            this.tag = tag;
            this.text = text;
            this.checked = checked;
        }
    }
}
