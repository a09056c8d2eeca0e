/*
 * Lays out children left to right and wraps to a new row when the next child would pass the right
 * padding, with columnSpace between items and verticalSpace between rows. Children come from a
 * BaseAdapter. setAdapter registers an observer whose onChanged rebuilds every child through
 * populateChildren. onMeasure and onLayout run a similar wrapping walk: one to size the layout,
 * the other to place each child.
 */
package com.baijiahulian.tianxiao.views.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.tianxiao.base.R;

public class TXTagSetLayout extends ViewGroup{
    /**
     * Gaps in pixels, read from XML. Each defaults to 5 px when the attribute is absent.
     */
    public int verticalSpace;
    public int columnSpace;

    public BaseAdapter adapter;
    public AdapterDataObserver dataObserver;

    public TXTagSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readStyleAttributes(context, attrs);
    }

    /**
     * Only onChanged rebuilds the children. onInvalidated leaves the current views in place.
     */
    public class AdapterDataObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            refreshFromAdapter(TXTagSetLayout.this);
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public static void refreshFromAdapter(TXTagSetLayout tagSetLayout) {
        tagSetLayout.populateChildren();
    }

    /**
     * Every view is created fresh because null is passed as convertView, so no old child is
     * reused. A missing or empty adapter leaves the layout with no children.
     */
    public final void populateChildren() {

        this.removeAllViews();

        if (this.adapter == null || this.adapter.getCount() == 0) {
            return;
        }

        for (int i = 0; i < this.adapter.getCount(); i++) {
            this.addView(this.adapter.getView(i, null, TXTagSetLayout.this));
        }
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even if reading a dimension
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TXTagSetLayout);

        try {
            this.verticalSpace = (int) typedArray.getDimension(R.styleable.TXTagSetLayout_verticalSpace, 5);
            this.columnSpace = (int) typedArray.getDimension(R.styleable.TXTagSetLayout_columnSpace, 5);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is taken relative to this view's own left edge, so it compares directly with
        // the padding-based x positions.
        int maxWidth = r - l;

        int currentWidth = getPaddingLeft();
        int currentHeight = getPaddingTop();
        int columnHeight = 0;
        // 上一个已摆放子 View 之后的行高，换行时按它下移
        int rowHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // columnHeight tracks the tallest child in the current row. rowHeight keeps that value
            // for the row already placed.
            columnHeight = Math.max(childHeight, columnHeight);

            // Example: width 300, right padding 10, currentWidth 250 and a 50 px child give 250 +
            // 50 + 10 = 310 > 300, so the child starts a new row at the left padding.
            if (currentWidth + childWidth + getPaddingRight() > maxWidth) {
                currentHeight += verticalSpace + rowHeight;
                currentWidth = getPaddingLeft();
                columnHeight = childHeight;
            }

            child.layout(currentWidth, currentHeight, currentWidth + childWidth, currentHeight + childHeight);
            // columnSpace is added after every child, so the wrap test counts the gap before the
            // next child.
            currentWidth += childWidth + columnSpace;
            rowHeight = columnHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width the parent offers (exact or at most); an UNSPECIFIED spec usually offers
        // 0, and then every child wraps onto its own row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int currentWidth = paddingLeft;
        int currentHeight = paddingTop;
        int columnHeight = 0;
        int rowHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();
            // Each child is measured against the full spec minus padding, so it may be as wide as
            // the whole padded row.
            final int childWidthSpec = getChildMeasureSpec(
                    widthMeasureSpec,
                    paddingLeft + paddingRight,
                    layoutParams.width);
            final int childHeightSpec = getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom,
                    layoutParams.height);

            child.measure(childWidthSpec, childHeightSpec);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            columnHeight = Math.max(childHeight, columnHeight);

            if (currentWidth + childWidth + paddingRight > widthSize) {
                // Drops by the finished row's height, as onLayout does.
                currentHeight += verticalSpace + rowHeight;
                columnHeight = childHeight;
                currentWidth = paddingLeft;
            }
            currentWidth += childWidth + columnSpace;
            rowHeight = columnHeight;
        }

        // Adds the last row's tallest child. With no children, columnHeight is 0 and the height is
        // only the padding.
        int totalHeight = currentHeight + columnHeight + paddingBottom;

        int width = widthSize;
        // The width is always the offered size. resolveSize keeps totalHeight unless the spec is
        // EXACTLY, or AT_MOST with a smaller limit.
        int height = resolveSize(totalHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Only the first adapter is accepted. Later calls return without changing anything.
        if (this.adapter != null) {
            return;
        }

        this.adapter = adapter;

        if (this.dataObserver == null) {
            this.dataObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(this.dataObserver);
        }

        // Children are built at once rather than waiting for the first data change.
        this.populateChildren();
    }
}
