/*
 * Each show builds a new popup. build closes any popup still open and detaches the content view
 * from its old parent. It then stacks the content with an 8dp white square arrow in a vertical
 * layout and stores the window so dismiss can close it. showBelow drops the popup under the
 * anchor; showAbove measures it first and shifts it up over the anchor. The content view and the
 * anchor must be set before either show.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Shows a content view in a popup window next to an anchor, with a small arrow pointing at the
 * anchor: below it (arrow on top) or above it (arrow underneath). The vertical offset is added to
 * the popup's position.
 */
public class PopupWindowHelper {

    public View contentView;
    public View anchor;
    public int verticalOffset;
    /**
     * GONE removes the arrow and its space; INVISIBLE hides it but keeps the gap.
     */
    public int arrowVisibility = View.VISIBLE;
    public PopupWindow popupWindow;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setArrowVisibility(int visibility) {
        this.arrowVisibility = visibility;
    }

    public void showBelow() {
        PopupWindow window = build(true);
        window.showAsDropDown(anchor, 0, verticalOffset);
    }

    public void showAbove() {
        PopupWindow window = build(false);
        View root = window.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The drop-down starts at the anchor's bottom edge. Moving it up by the anchor height plus
        // the popup height puts the popup's bottom on the anchor's top: an anchor 40 tall and a
        // popup 200 tall give -240, plus verticalOffset.
        window.showAsDropDown(anchor, 0, -(anchor.getHeight() + root.getMeasuredHeight()) + verticalOffset);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final PopupWindow build(boolean arrowOnTop) {
        dismiss();
        // A view can have only one parent, so adding the content view again while it still has one
        // would throw.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        LinearLayout root = new LinearLayout(anchor.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, anchor.getResources().getDisplayMetrics());
        View arrow = new View(anchor.getContext());
        arrow.setBackgroundColor(Color.WHITE);
        arrow.setVisibility(arrowVisibility);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(size, size);
        // The arrow's left edge sits at the anchor's centre, 50px in for a 100px anchor, as long
        // as the popup's left edge lines up with the anchor's.
        arrowParams.leftMargin = anchor.getWidth() / 2;
        if (arrowOnTop) {
            root.addView(arrow, arrowParams);
            root.addView(contentView);
        } else {
            root.addView(contentView);
            root.addView(arrow, arrowParams);
        }
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
