/*
 * Set up a single clickable text label through the setters; on first use prepare builds one
 * focusable PopupWindow around it. On every call prepare also refreshes the text and measures the
 * label, so show can place the popup from its size. The window and label are reused across shows.
 * The callback, offsets and dismiss listener are read only when used, so setters called between
 * shows take effect. A tap runs the callback and then dismisses, which in turn fires the dismiss
 * listener.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One-item popup over a view (for example "Copy" or "Recall" on a long-pressed message):
 * show puts it above the anchor, showAsDropDown below it, both shifted by the offsets; tapping
 * the item tells the callback and closes the popup.
 */
public class PopupMenuOptions {

    public interface Callback {
        void onItemClick();
    }

    /**
     * Listener and OnItemClickListener add no methods; either one can be passed to setCallback.
     */
    public interface Listener extends Callback {
    }

    public interface OnItemClickListener extends Callback {
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public View anchor;
    public String text;
    public int position;
    public int offsetX;
    public int offsetY;
    public Callback callback;
    public OnDismissListener onDismissListener;
    public PopupWindow window;
    public TextView textView;

    public PopupMenuOptions(View anchor) {
        this.anchor = anchor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Builds the popup, or refreshes its text when it was built before. */
    public void prepare() {
        if (window == null) {
            textView = new TextView(anchor.getContext());
            // This is 10dp in pixels: at density 2 it gives 20px top and bottom and 40px left and
            // right.
            int padding = (int) (10 * anchor.getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.parseColor("#CC000000"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick();
                    }
                    // Dismissing here also runs the window's dismiss listener set below, so
                    // onDismissListener fires after the callback.
                    window.dismiss();
                }
            });
            // The window is focusable, has a transparent background and accepts outside touches,
            // so a touch outside closes it.
            window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
        textView.setText(text);
        // Measured with no size limit, so show can use the label's natural width and height before
        // the window is on screen.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /** Above the anchor, centred on it. */
    public void show() {
        prepare();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the label over the anchor: an anchor at x 100 that is 200 wide, with an 80-wide
        // label, gives 100 + 60 = 160 before offsetX.
        int x = location[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2 + offsetX;
        // A positive offsetY lifts the label higher here, while showAsDropDown passes it as a
        // downward shift.
        int y = location[1] - textView.getMeasuredHeight() - offsetY;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /** Below the anchor. */
    public void showAsDropDown() {
        prepare();
        window.showAsDropDown(anchor, offsetX, offsetY);
    }

    public void dismiss() {
        // Does nothing before the first prepare.
        if (window != null) {
            window.dismiss();
        }
    }
}
