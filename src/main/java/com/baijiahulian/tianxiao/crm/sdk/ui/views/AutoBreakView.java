/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the measured width. onMeasure derives the height from the same wrap test that onLayout uses
 * to position children, and keeps the width from the default measurement. Clicks on children that
 * use this view as their click listener reach an optional OnTagClickListener, along with the
 * child's tag.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.common.utils.DisplayUtils;

public class AutoBreakView extends FrameLayout implements View.OnClickListener {

    /**
     * The field is static, so initSpacing in any instance changes the gap for every instance; it
     * is 4 dp in pixels, for example 8 at density 2.
     */
    public static int itemSpacing = 6;

    public OnTagClickListener tagClickListener = null;

    @Override
    public void onClick(View v) {
        if (tagClickListener != null) {
            tagClickListener.onTagClick(v, v.getTag());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(View view, Object tag);
    }

    public AutoBreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);
    }

    public final void initSpacing(Context context) {
        itemSpacing = (int) (4 * DisplayUtils.getScreenDensity(context));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int totalHeight;
        int totalWidth;

        // With measured width 300, no padding, gap 8 and three children 100 wide, the first child
        // goes at x 8 (8+8+100=116 fits). The second goes at 116 (224 fits). The third tests
        // 224+8+100=332 > 300, so it wraps to x 8.
        totalWidth = itemSpacing + getPaddingLeft();
        totalHeight = itemSpacing + getPaddingTop();

        int childrenCount = this.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View v = this.getChildAt(i);
            if (totalWidth + itemSpacing + v.getMeasuredWidth() > getMeasuredWidth()) {
                // The next row starts lower by the wrapping child's own height, not by the tallest
                // child of the row just finished.
                totalHeight += itemSpacing + v.getMeasuredHeight();
                totalWidth = itemSpacing + getPaddingLeft();
            }

            v.layout(totalWidth, totalHeight, totalWidth + v.getMeasuredWidth(), totalHeight + v.getMeasuredHeight());

            totalWidth += itemSpacing + v.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        int width = getMeasuredWidth();
        int lHeight = itemSpacing + getPaddingTop() + getPaddingBottom();            //总高度
        int temp = itemSpacing + getPaddingLeft();

        if (childCount > 0) {
            // The first row is counted up front, and the loop below adds only rows that a wrap
            // starts, each by the height of the child that wraps.
            lHeight = lHeight + getChildAt(0).getMeasuredHeight() + itemSpacing;
        }

        for (int i = 0; i < childCount; i++) {
            // Measuring includes left padding as onLayout does, so the two wrap at the same
            // children.
            if (temp + itemSpacing + getChildAt(i).getMeasuredWidth() > width) {
                lHeight = lHeight + getChildAt(i).getMeasuredHeight() + itemSpacing;
                temp = itemSpacing + getPaddingLeft();
            }

            temp = temp + itemSpacing + getChildAt(i).getMeasuredWidth();
        }
        // Width stays at whatever super measured, and right padding takes no part in the wrap
        // test.
        setMeasuredDimension(width, lHeight);
    }

    public void setOnTagItemClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }
}
