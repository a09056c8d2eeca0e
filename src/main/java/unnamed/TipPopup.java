/*
 * Keeps the anchor, text and listener. Each call to show builds a new PopupWindow through
 * TipPopupHelper.createGuideTips and drops it below the anchor.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tip bubble shown under the view it explains (a "?" button); it closes on a tap or a tap
 * outside and then tells its OnDismissListener.
 */
public class TipPopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    public View anchor;
    public String tip;
    public OnDismissListener listener;

    public TipPopup(View anchor, String tip) {
        this.anchor = anchor;
        this.tip = tip;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * The listener field is read only when the window closes, so a listener set after show still
     * gets the call. Half the anchor's width is passed, for example 60 for a 120-pixel anchor, and
     * 0 before the anchor is laid out.
     */
    public void show() {
        PopupWindow window = TipPopupHelper.createGuideTips(anchor.getContext(), null, tip, anchor.getWidth() / 2,
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
        window.showAsDropDown(anchor);
    }
}
