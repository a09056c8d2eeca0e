/*
 * Builder-style helper that shows a caller-supplied content view inside an arrowed popup below an
 * anchor view. Setters store the anchor, offsets, margin, dim alpha, activity and content. show()
 * then calls showPopup, which builds and wraps the window on first use and sizes it to fit the
 * screen. showPopup then drops the window down from the anchor, points the arrow at the anchor's
 * centre after layout, and dims the activity. On dismissal the activity alpha returns to 1 and the
 * dismiss listener runs. The anchor and content must be set before the first show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import java.lang.ref.WeakReference;

public class TeacherPopupWindow {
    public View anchorView;
    public View contentView;
    /**
     * Weak reference, so the popup does not keep a finished activity alive; without it no dimming
     * happens.
     */
    public WeakReference<Activity> activityRef;
    public PopupWindow popupWindow;
    public View popupView;
    public ClickListener clickListener;
    public int offsetX;
    /**
     * Added to the anchor's y position only when checking whether the popup fits on screen.
     */
    public int anchorOffset = 0;
    /**
     * Window alpha applied to the activity while the popup is shown; the default of 1 means no
     * dimming.
     */
    public float alpha = 1.0f;
    public int horizontalMargin;

    public DismissListener dismissListener;

    /**
     * Centres the arrow under the anchor. Left margin = anchor x − content x + anchor width / 2 −
     * arrow width / 2. With the anchor at x=100 and width 80, content at x=0, and an arrow 20
     * wide, the margin is 100+40−10=130. The up arrow shows when the window sits below the anchor,
     * and the down arrow when it sits above.
     */
    public final void alignArrow(PopupWindow popupWindow, View anchor, View content) {
        View iup = content.findViewById(R.id.tx_ids_pop_arrow_up);
        View idown = content.findViewById(R.id.tx_ids_pop_arrow_down);

        int[] location1 = new int[2];
        anchor.getLocationOnScreen(location1);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int halfWidth = anchor.getWidth() / 2 - iup.getWidth() / 2;
        int left = location1[0] - location[0] + halfWidth;
        iup.setVisibility(popupWindow.isAboveAnchor() ? View.GONE : View.VISIBLE);
        idown.setVisibility(popupWindow.isAboveAnchor() ? View.VISIBLE : View.GONE);

        // isShown is true only when the view and all its ancestors are visible, so this picks
        // whichever arrow was just made visible.
        if (iup.isShown()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iup.getLayoutParams();
            params.leftMargin = left;
            iup.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) idown.getLayoutParams();
            params.leftMargin = left;
            idown.setLayoutParams(params);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss2() {
        // Does nothing when no window has been built or it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Throws IllegalArgumentException when no content view was set.
     */
    public final void attachContent(View content) {
        if (contentView == null) {
            throw new IllegalArgumentException("contentView cannot be empty");
        }

        FrameLayout fl = (FrameLayout) content.findViewById(R.id.tx_ids_pop_fl_content);
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(contentView);
        fl.addView(contentView);
        LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) fl.getLayoutParams();
        if (mp == null)
            mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mp.leftMargin = horizontalMargin;
        mp.rightMargin = horizontalMargin;
    }

    public final void setWindowAlpha(float alpha) {
        // Skipped when no activity was set, when it has been collected, or when it is finishing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            Activity activity = activityRef.get();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (lp != null) {
                lp.alpha = alpha;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public final void showPopup() {
        // Hides a popup that is still showing, so showing again reuses the same window.
        dismiss2();
        Context context = anchorView.getContext();
        // The window and its content wrapper are built only once; a later setContentView does not
        // replace content in a window that already exists.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.txe_layout_popup_window_white_up_down, null);
            attachContent(popupView);

            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Full width, with the height taken from an unconstrained measure of the wrapped
            // content; focusable so that touches outside it and Back can dismiss it.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight(), true);
            // A background drawable is set so that outside touches can dismiss the window on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });

            // Any tap on the popup closes it first, then runs the click listener.
            popupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        anchorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured again: a reused window's last layout left it at its cut height.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popupView.getMeasuredHeight();
        int anchorViewY = location[1];
        popupWindow.setHeight(height);

        int maxHeight = com.baijiahulian.common.utils.DisplayUtils.getScreenHeightPixels(context);
        // Positive when the popup's bottom (anchor y + offset + height) would pass the screen
        // height. With screen 1920, anchor y 800, offset 0 and height 1200, diff is 80.
        int diff = anchorViewY + anchorOffset + height - maxHeight;
        //弹出菜单超出屏幕，裁剪
        if (diff > 0) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            int maxOffset = DisplayUtils.dip2px(context, 15);
            // Space above the anchor below the status bar; the popup is cut only when it fits
            // neither below nor above.
            int curHeight = anchorViewY - statusBarHeight;
            if (curHeight < height) {
                // An anchor in the top half keeps the popup below, cut to the room left minus 15
                // dp. Otherwise the height becomes the room above minus 15 dp. With the numbers
                // above and a 60 px status bar, 740 < 1200 and 960 ≥ 800, so the height becomes
                // 1920−800−0−15 dp.
                if (maxHeight / 2 >= anchorViewY) {
                    popupWindow.setHeight(maxHeight - anchorViewY - anchorOffset - maxOffset);
                } else {
                    popupWindow.setHeight(curHeight - maxOffset);
                }
            }
        }

        // offsetX is passed as the vertical offset; the horizontal offset is always 0.
        popupWindow.showAsDropDown(anchorView, 0, offsetX);
        // Alignment waits for layout, because screen positions and the arrow's width are only
        // known then. The listener removes itself after one successful alignment. If alignment
        // throws IllegalStateException, the error is logged and the listener stays for the next
        // layout pass.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    alignArrow(popupWindow, anchorView, popupView);
                    popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (IllegalStateException e) {
                    LogUtils.logInfo("TXETeacherPopWindow", "onGlobalLayout e " + e.getMessage());
                }
            }
        });


        // Dims after showing; the dismiss listener set when the window was built restores alpha 1.
        setWindowAlpha(alpha);
    }


    /**
     * Without an anchor this logs and returns itself without showing anything, so chained calls
     * still work.
     */
    public TeacherPopupWindow show() {
        if (anchorView == null) {
            LogUtils.logDebug("TXETeacherPopWindow", "anchor view is null");
            return this;
        }

        showPopup();
        return this;
    }

    public TeacherPopupWindow setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public TeacherPopupWindow setAnchor(View anchor, int offset) {
        this.anchorView = anchor;
        this.anchorOffset = offset;
        return this;
    }

    public TeacherPopupWindow setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public TeacherPopupWindow setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public TeacherPopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public TeacherPopupWindow setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public interface ClickListener {
        void onClick();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
