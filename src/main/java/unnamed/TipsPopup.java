/*
 * Builds a focusable PopupWindow around a white TextView once, in the constructor; show places it
 * below the anchor, and setOnDismissListener hands the window a listener.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble shown under an anchor view; dismissed by touching outside it.
 */
public class TipsPopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    public final View anchor;
    public final PopupWindow window;

    public TipsPopup(View anchor, String text) {
        this.anchor = anchor;
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // Eight density-independent pixels of padding on each side, converted to pixels; at
        // density 2.0 that is 16.
        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside close the
        // window; older platform versions need the drawable for that.
        window.setBackgroundDrawable(new ColorDrawable(0xCC333333));
        window.setOutsideTouchable(true);
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Each call replaces the previous listener, and null removes it.
        window.setOnDismissListener(listener == null ? null : listener::onDismiss);
    }

    public void show() {
        window.showAsDropDown(anchor);
    }
}
