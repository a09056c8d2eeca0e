/*
 * Measures the bar once, then sets the centre title's left and right margins to the wider of the
 * back button and the button group. If either margin changed, it measures again. All three views
 * are looked up by id on every measure, so the inflated layout must contain each of them.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.base.R;

/**
 * The title bar (tx_layout_title): the centre title stays centred on the bar and keeps, on both
 * sides, the width of the wider of the back button and the right buttons, so a long title ends
 * (ellipsized) short of them.
 */
public class TXTitleBarLayout extends RelativeLayout {

    public TXTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View back = findViewById(R.id.tx_layout_title_fl_back);
        // A GONE back button counts as zero width, while the button group counts even when it is
        // empty. For example, a 48 px back button and 96 px of buttons give 96 px margins on both
        // sides.
        int side = Math.max(back.getVisibility() == GONE ? 0 : back.getMeasuredWidth(),
                findViewById(R.id.tx_layout_title_ll_buttons).getMeasuredWidth());
        MarginLayoutParams params = (MarginLayoutParams) findViewById(R.id.tx_layout_title_tv_centertitle).getLayoutParams();
        // The second pass runs only when a margin actually changed, so a steady bar measures once.
        if (params.leftMargin != side || params.rightMargin != side) {
            params.leftMargin = side;
            params.rightMargin = side;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
