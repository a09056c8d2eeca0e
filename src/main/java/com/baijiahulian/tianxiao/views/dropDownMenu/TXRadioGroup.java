/*
 * A RadioGroup that, when spanCount is above 0, arranges its children in a grid of spanCount
 * columns instead of RadioGroup's single line. onMeasure gives each child an equal share of the
 * padded width minus the gaps between columns, and adds up row heights to size the group. onLayout
 * then walks the children in the same order, starts a new row every spanCount children and places
 * them with the same spacing. The spacing and column count come from XML attributes, and
 * setSpanCount switches the mode at runtime.
 */
package com.baijiahulian.tianxiao.views.dropDownMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.baijiahulian.tianxiao.base.R;

public class TXRadioGroup extends RadioGroup {
    /**
     * Gap in pixels between adjacent columns; none is added before the first column.
     */
    public int horizontalSpacing;
    public int verticalSpacing = 0;
    /**
     * 0 or below keeps RadioGroup's own measure and layout.
     */
    public int spanCount = 0;

    public TXRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    public final void readAttributes(final AttributeSet attrs) {
        // Missing attributes read as 0; recycle runs in finally even if a read throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TXRadioGroup, 0, 0);
        try {
            // getDimension returns a float that is truncated to whole pixels.
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.TXRadioGroup_rg_horizontal_spacing, 0);
            spanCount = typedArray.getInt(R.styleable.TXRadioGroup_rg_span_count, 0);
            verticalSpacing = (int) typedArray.getDimension(R.styleable.TXRadioGroup_rg_vertical_spacing, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (spanCount <= 0) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            final int count = getChildCount();

            int offsetX = getPaddingLeft();
            int offsetY = getPaddingTop();
            int maxChildHeightInLine = 0;

            for (int i = 0; i < count; i++) {
                final View content = getChildAt(i);
                // RadioGroup's child params extend MarginLayoutParams, so child margins are read
                // here.
                final ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();

                //换行
                if (i != 0 && i % spanCount == 0) {
                    offsetX = getPaddingLeft();
                    // The next row's top is the previous row's tallest child, margins included,
                    // plus verticalSpacing.
                    offsetY += maxChildHeightInLine + verticalSpacing;
                    maxChildHeightInLine = content.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;
                } else {
                    maxChildHeightInLine = Math.max(maxChildHeightInLine, content.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin);
                }
                int curOffSetX = 0;
                //子控件间隔位置偏间距
                if (i % spanCount == 0) {
                    curOffSetX = offsetX;
                } else {
                    curOffSetX = offsetX + horizontalSpacing;
                }
                //行内子控件之间偏移间距
                final int left1 = curOffSetX + childParams.leftMargin;
                final int right1 = left1 + content.getMeasuredWidth();
                final int top1 = offsetY + childParams.topMargin;
                final int bottom1 = top1 + content.getMeasuredHeight();
                content.layout(left1, top1, right1, bottom1);
                // With left padding 10, child width 100, no margins and spacing 8, the three
                // columns start at x 10, 118 and 226.
                offsetX = curOffSetX + childParams.leftMargin + content.getMeasuredWidth() + childParams.rightMargin;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (spanCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // Width left after horizontal padding.
            final int inDeviderHWeightSize = widthSize - getPaddingLeft() - getPaddingRight();

            //将宽度等间距分配
            int extraInMully = horizontalSpacing * (spanCount - 1);
            // The gaps between columns are taken out before splitting; 320px inner width, spacing
            // 8 and 3 columns give (320 - 16) / 3 = 101px, and integer division drops any
            // remainder.
            int childMeasureSize = (inDeviderHWeightSize - extraInMully) / spanCount;

            final int count = getChildCount();
            int maxHeightInline = 0;
            int maxWidthInline = 0;

            int heightSizeLines = 0;
            int widthSizeLines = 0;

            for (int i = 0; i < count; i++) {
                final View content = getChildAt(i);
                final ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                // Each child is measured at the column width using the parent's width mode,
                // without subtracting its margins; the height spec is passed on unchanged.
                int inDeviderWSpec = MeasureSpec.makeMeasureSpec(childMeasureSize, widthMode);
                content.measure(inDeviderWSpec, heightMeasureSpec);
                final int masureContentW = content.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;

                //行内高度和宽度处理 换行走这个
                if (i != 0 && i % spanCount == 0) {
                    maxWidthInline = Math.max(widthSizeLines, maxWidthInline);
                    widthSizeLines = masureContentW;

                    heightSizeLines += maxHeightInline + verticalSpacing;
                    maxHeightInline = content.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;
                } else {
                    //最小宽高总计
                    widthSizeLines += (i == 0 ? 0 : horizontalSpacing) + masureContentW;
                    maxHeightInline = Math.max(maxHeightInline, content.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin);
                }
                //到最后一个控件
                if (i == (count - 1)) {
                    heightSizeLines += maxHeightInline;
                    maxWidthInline = Math.max(widthSizeLines, maxWidthInline);
                }
            }
            //推荐大小空间
            int measureSpecW = maxWidthInline + getPaddingLeft() + getPaddingRight();
            int measureSpecH = heightSizeLines + getPaddingTop() + getPaddingBottom();
            // An EXACTLY spec keeps the given size; any other mode uses the computed content size.
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measureSpecW, heightMode == MeasureSpec.EXACTLY ? heightSize : measureSpecH);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Once the last child is removed, the checked id is cleared.
        if (getChildCount() <= 0) {
            clearCheck();
        }
    }

    /**
     * A value of 0 or below returns to RadioGroup's default measure and layout.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Asks for a new measure and layout so the children take the new grid.
        invalidate();
        requestLayout();
    }
}
