/*
 * Lays out children left to right in rows and starts a new row when the next child, margins
 * included, would pass the available width. onMeasure measures every child, then sizes the view
 * from the widest row and the sum of row heights unless a dimension is EXACTLY. onLayout repeats
 * the same grouping into mViews and lineHeights, then places each row below the previous one. Both
 * passes cast child params to MarginLayoutParams, and all three params factories return that type.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * 保存所有的childview
     */
    public List<List<View>> mViews = new ArrayList<List<View>>();
    /**
     * 保存每一行的最大高度
     */
    public List<Integer> lineHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MATCH_PARENT margin params, so the casts in onMeasure
        // and onLayout still hold.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean change, int l, int t, int r, int b) {
        // Rows are regrouped on every layout pass, so both lists are emptied first.
        mViews.clear();
        lineHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            //测量子w、h
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            //若需要换行
            if (lineWidth + lp.leftMargin + lp.rightMargin + cWidth > width) {
                lineHeights.add(lineHeight);
                mViews.add(lineViews);
                lineViews = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);

        }
        // The last row is never closed inside the loop, so it is added here; with no children this
        // adds a single empty row.
        lineHeights.add(lineHeight);
        mViews.add(lineViews);
        int left = 0;
        //top:top add前一行的h
        int top = 0;
        //layout
        int lineNum = mViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mViews.get(i);
            lineHeight = lineHeights.get(i);
            for (int k = 0; k < lineViews.size(); k++) {
                View child = lineViews.get(k);
                // Gone children are not placed and do not move left forward.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                //l,t,r,b
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop
                        + child.getMeasuredHeight());
                // Moves past the child's width and both margins, so the next child's left margin
                // begins after this child's right margin.
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            //top增加
            top += lineHeight;
            //下一行left=0
            left = 0;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //宽、高，后者为高度总和
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // measureChild does not subtract margins from the spec the child gets; the margins are
            // added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //child params
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //child w h
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //若需换行
            if (lineWidth+childWidth>sizeWidth) {
                width = Math.max(width, Math.max(lineWidth, childWidth));
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            }else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //特殊，最后一个子布局
            if (i == cCount -1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // EXACTLY takes the spec size; AT_MOST and UNSPECIFIED take the computed content size,
        // which is not clamped to an AT_MOST limit.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }
}
