/*
 * Builds and shows a guide tip popup from an inflated layout with a pointer arrow and an optional
 * title and text. createGuideTips makes a focusable PopupWindow that can be touched outside, has a
 * transparent background, closes when tapped, and passes dismissal on to an optional listener.
 * showGuideTips places it just below an anchor view, shifted so the arrow points at the anchor's
 * horizontal centre before extra offsets.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

public class TipPopupHelper {

    public static PopupWindow createGuideTips(final Context context, String title, String content, final int offsetXStick, final PopupWindow.OnDismissListener onDismissListener) {
        final View parentLayout = LayoutInflater.from(context).inflate(R.layout.tx_layout_bottom_guide_tips, null, false);
        ImageView ivStick = (ImageView) parentLayout.findViewById(R.id.tx_layout_guide_tips_iv_stick);
        TextView tvTitle = (TextView) parentLayout.findViewById(R.id.tx_layout_guide_tips_tv_title);
        TextView tvContent = (TextView) parentLayout.findViewById(R.id.tx_layout_guide_tips_tv_content);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivStick.getLayoutParams();
        // The arrow sits offsetXStick pixels in from the popup's left edge, minus 3.5dp converted
        // to pixels.
        lp.leftMargin = offsetXStick - DisplayUtils.dip2px(context, 3.5f);
        ivStick.setLayoutParams(lp);

        // An empty or null title or content hides its view instead of leaving blank space.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        final PopupWindow tips = new PopupWindow(parentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tips.setFocusable(true);
        tips.setOutsideTouchable(true);
        tips.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        tips.setAnimationStyle(R.style.tx_anim_quick_fade_in);
        // The listener is wrapped, so passing null is allowed and dismissal then does nothing
        // extra.
        tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Tapping anywhere on the tip closes it.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips.dismiss();
            }
        });
        return tips;
    }

    /**
     * 显示底部提示框
     */
    public static void showGuideTips(Context context, View anchorView, String title, String content, final int offsetXStick, int offsetX, int offsetY, PopupWindow.OnDismissListener onDismissListener) {
        // A null context returns without showing anything; anchorView must be non-null and already
        // measured.
        if (context == null)
            return;
        PopupWindow guideTips = createGuideTips(context, title, content, offsetXStick, onDismissListener);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // x is the anchor's screen left plus half its measured width, minus offsetXStick, plus
        // offsetX; y is the anchor's bottom plus offsetY. For example, an anchor at x = 100 with
        // width 80, offsetXStick 30 and offsetX 0 gives a popup x of 100 + 40 - 30 = 110, so the
        // arrow lands at 140, the anchor's centre.
        guideTips.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getMeasuredWidth() / 2 - offsetXStick + offsetX, location[1] + anchorView.getMeasuredHeight() + offsetY);
        guideTips.update();
    }
}
