/*
 * Styles a radio group's button children as joined segments and can also lay them out as a grid.
 * Each added child, and the whole set after inflation or a setter call, goes through
 * updateChildren. That method gives every child a state-based text color and background, and pulls
 * later segments back by the border width so that neighbouring borders overlap. Background corners
 * come from the inner helper, which picks rounded or near-square corners from the child's
 * position, the child count, spanCount and orientation. With spanCount above zero, onMeasure and
 * onLayout replace the platform linear layout with rows of spanCount equal-width cells separated
 * by rowPadding; otherwise the platform layout is used.
 */
package com.baijiahulian.tianxiao.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.baijiahulian.tianxiao.base.R;

public class TXSegmentedGroup extends RadioGroup {

    /**
     * Caller's listener. The group's own platform listener slot is taken by a forwarder set in
     * styleChild, so the public setter stores the listener here instead.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Built at the end of the constructor, after loadAttributes, so it gets the corner radius from
     * XML when one is given.
     */
    public CornerHelper cornerHelper;
    /**
     * Children per row. Zero or less keeps the platform linear layout and rounds only the two
     * ends.
     */
    public int spanCount = 0;
    /**
     * Vertical gap in pixels between grid rows, used only when spanCount is above zero.
     */
    public int rowPadding = 0;
    public Resources r;
    public int checkedTintColor; // 选中背景按钮颜色
    public int uncheckedTintColor; // 未选中背景按钮颜色
    public int disableTintColor; // 禁用背景按钮颜色
    public int checkedTextColor; // 选中文本颜色
    public int uncheckedTextColor; // 未选中文本颜色
    public int disableTextColor; // 禁用文本颜色
    public int borderColor; // 边框颜色

    /**
     * Stroke width in pixels. It is also the overlap between neighbouring segments and the extra
     * width shared out in onMeasure.
     */
    public int borderWidth; // 边框宽度
    public Float cornerRadius; // child radius in pixels

    public TXSegmentedGroup(final Context context, AttributeSet attrs) {
        super(context, attrs);
        r = getResources();
        // These defaults are overwritten by loadAttributes, which falls back to the same resources
        // when an attribute is missing.
        checkedTintColor = r.getColor(R.color.tx_btn_blue);
        uncheckedTintColor = r.getColor(R.color.tx_btn_white);
        disableTintColor = r.getColor(R.color.tx_btn_white_disable);
        checkedTextColor = r.getColor(R.color.tx_text_white);
        uncheckedTextColor = r.getColor(R.color.tx_text_blue);
        disableTextColor = r.getColor(R.color.tx_text_blue_disable);
        borderColor = checkedTintColor;
        borderWidth = (int) getResources().getDimension(R.dimen.tx_corner_width_small);
        cornerRadius = getResources().getDimension(R.dimen.tx_corner_size_big);
        loadAttributes(attrs);
        cornerHelper = new CornerHelper(cornerRadius);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Restyles all children, not only the new one, because each child's corners depend on how
        // many children exist and where it sits.
        updateChildren();
    }

    /**
     * Reads XML attributes through the theme. Every color and size falls back to the same resource
     * default the constructor used, and borderColor falls back to the checked tint just read.
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme()
                                    .obtainStyledAttributes(attrs, R.styleable.TXSegmentedGroup, 0,
                                            0);
        try {
            borderWidth = (int) ta.getDimension(R.styleable.TXSegmentedGroup_sc_border_width,
                    getResources().getDimension(R.dimen.tx_corner_width_small));
            cornerRadius = ta.getDimension(R.styleable.TXSegmentedGroup_sc_corner_radius,
                    getResources().getDimension(R.dimen.tx_corner_size_big));
            checkedTintColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_checked_tint_color,
                    getResources().getColor(R.color.tx_btn_blue));
            uncheckedTintColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_unchecked_tint_color,
                    getResources().getColor(R.color.tx_btn_white));
            disableTintColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_disable_tint_color,
                    getResources().getColor(R.color.tx_btn_white_disable));
            checkedTextColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_checked_text_color,
                    getResources().getColor(R.color.tx_text_white));
            uncheckedTextColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_unchecked_text_color,
                    getResources().getColor(R.color.tx_text_blue));
            disableTextColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_disable_text_color,
                    getResources().getColor(R.color.tx_text_blue_disable));
            borderColor = ta.getColor(R.styleable.TXSegmentedGroup_sc_border_color,
                    checkedTintColor);
            spanCount = ta.getInt(R.styleable.TXSegmentedGroup_sc_span_count, 0);
            rowPadding = (int) ta.getDimension(R.styleable.TXSegmentedGroup_sc_row_padding, 0);
        } finally {
            // Recycling in finally returns the typed array even if a lookup throws.
            ta.recycle();
        }
    }

    /**
     * Can run many times. Each call restyles every child and rebuilds the margins of every child
     * that does not start a row.
     */
    public void updateChildren() {

        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            styleChild(child);
            // The first child and, in grid mode, each child that starts a row keep their layout
            // params. Every other child is shifted back by borderWidth so its border lies on its
            // neighbour's. Example: with spanCount 3, indices 1, 2, 4 and 5 are shifted, but 0 and
            // 3 are not.
            if (i != 0 && (spanCount <= 0 || i % spanCount != 0)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A fresh params object copies only width, height and weight, so any other margins
                // on the child are replaced by the single negative one.
                LayoutParams llp = new LayoutParams(lp.width, lp.height, lp.weight);
                // Shift left in a horizontal group, up in a vertical one.
                if (getOrientation() == HORIZONTAL) {
                    llp.setMargins(-1 * borderWidth, 0, 0, 0);
                } else {
                    llp.setMargins(0, -1 * borderWidth, 0, 0);
                }
                child.setLayoutParams(llp);
            }
        }
    }

    /**
     * Casts the child to Button and the drawable resources to GradientDrawable, so children must
     * be buttons and both resources must be shape drawables.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
	public final void styleChild(View child) {

        int checked = cornerHelper.getCheckedDrawable();
        int unCheck = cornerHelper.getUncheckedDrawable();

        //文字颜色
        ColorStateList colorStates = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}}, new int[]{
                disableTextColor,
                uncheckedTextColor,
                checkedTextColor});

        ((Button) child).setTextColor(colorStates);

        // 圆角背景
        Drawable checkedDrawable = r.getDrawable(checked).mutate();
        // Each drawable is mutated so that the color, stroke and radii set below belong to this
        // child alone. The disabled state reuses the checked shape resource with its own fill.
        Drawable uncheckedDrawable = r.getDrawable(unCheck).mutate();
        Drawable disabledDrawable = r.getDrawable(checked).mutate();

        ((GradientDrawable) checkedDrawable).setColor(checkedTintColor);
        ((GradientDrawable) checkedDrawable).setStroke(borderWidth, borderColor);

        ((GradientDrawable) uncheckedDrawable).setColor(uncheckedTintColor);
        ((GradientDrawable) uncheckedDrawable).setStroke(borderWidth, borderColor);

        ((GradientDrawable) disabledDrawable).setColor(disableTintColor);
        ((GradientDrawable) disabledDrawable).setStroke(borderWidth, borderColor);

        ((GradientDrawable) checkedDrawable).setCornerRadii(cornerHelper.cornerRadiiFor(child));
        ((GradientDrawable) uncheckedDrawable)
                            .setCornerRadii(cornerHelper.cornerRadiiFor(child));
        ((GradientDrawable) disabledDrawable)
                            .setCornerRadii(cornerHelper.cornerRadiiFor(child));

        //drawable background
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so disabled is listed first and wins
        // over checked or unchecked. The text ColorStateList above uses the same order.
        states.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        states.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        // setBackground exists only from API 16; older versions need setBackgroundDrawable, which
        // is why the suppress annotations are present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            child.setBackground(states);
        } else {
            child.setBackgroundDrawable(states);
        }
        // Registered again for each styled child. It reads checkedChangeListener at event time, so
        // a listener set later through the setter still receives check changes.
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML are styled again once all are present, so the corner choice
        // sees the final count.
        updateChildren();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Grid mode places children left to right and starts a new row every spanCount children.
        if (spanCount <= 0) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childHeight = 0;
        int childLeft = parentLeft;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // A new row starts below the tallest child of the previous row plus rowPadding; the
            // row height then restarts from this child.
            if (i != 0 && i % spanCount == 0) {
                childTop += childHeight + rowPadding;
                childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                childLeft = parentLeft;
            } else {
                childHeight = Math.max(childHeight,
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // Negative left margins from updateChildren pull each non-first cell in a row back
            // over its neighbour's border.
            int myChildLeft = childLeft + lp.leftMargin;
            int childTopPosition = childTop + lp.topMargin;

            child.layout(myChildLeft, childTopPosition, myChildLeft + child.getMeasuredWidth(),
                    childTopPosition + child.getMeasuredHeight());

            childLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In grid mode every child gets the same width. The group's size is the widest row and the
        // summed row heights plus padding, except in a dimension whose spec is EXACTLY.
        if (spanCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // Adding borderWidth for each of the spanCount-1 overlaps lets the row fill the content
        // width. Example: width 300, no padding, border 2 and spanCount 3 give (300+4)/3 = 101.
        // After the two -2 margins the row is 101 + 99 + 99 = 299; integer division loses one
        // pixel.
        int itemWidth = (widthSize - getPaddingLeft() - getPaddingRight() + borderWidth * (spanCount - 1)) / spanCount;
        int rowWidth = 0;
        int rowHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Each child receives the parent's width mode and the full height spec unchanged.
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, widthMode), heightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // At a row start, the finished row's width and height are folded in before the new row
            // begins.
            if (i != 0 && i % spanCount == 0) {
                width = Math.max(rowWidth, width);
                rowWidth = childWidth;
                height += rowHeight + rowPadding;
                rowHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                rowWidth += childWidth;
                rowHeight = Math.max(rowHeight,
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // The last row has no following row start, so it is added here.
            if (i == count - 1) {
                height += rowHeight;
                width = Math.max(rowWidth, width);
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (getChildCount() <= 0) {
            // With no children left, the checked id is cleared so it does not refer to a removed
            // button.
            clearCheck();
        }
    }

    @Override
    public void setOnCheckedChangeListener(
            RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        // Stores the listener instead of registering it, because the platform slot holds the
        // forwarder set in styleChild.
        checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * 分割列数
     *
     * @param spanCount span count 列数
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Restyling recomputes corners and margins for the new row length. Setting the children's
        // layout params also requests a new layout.
        updateChildren();
    }

    /**
     * 设置选中颜色
     *
     * @param tintColor tint color 颜色
     */
    public void setTintColor(int tintColor) {
        this.checkedTintColor = tintColor;
        // Only the fill of checked segments changes; borderColor keeps its current value.
        updateChildren();
    }

    /**
     * Non-static inner class, so it reads the enclosing group's children, orientation and
     * spanCount directly.
     */
    public class CornerHelper {

        public final float[] horizontalFirstRadii;
        public final float[] horizontalLastRadii;
        public final float[] middleRadii;
        public final float[] singleRadii;
        public final float[] verticalFirstRadii;
        public final float[] verticalLastRadii;
        public final int checkedDrawableRes = R.drawable.tx_radio_checked;
        public final int uncheckedDrawableRes = R.drawable.tx_radio_unchecked;
        /**
         * 0.1dp converted to pixels, used for the corners that should look square.
         */
        public final float minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f,
                getResources().getDisplayMetrics());
        /**
         * Points at one of the six preset arrays and is returned as is, so every caller shares the
         * same array.
         */
        public float[] cornerRadii;
        /**
         * Count and index of the previous lookup. The starting value of -1 forces the first lookup
         * to compute.
         */
        public int count = -1;
        public int index = -1;
        public float cornerSize;

        public CornerHelper(float cornerSize) {
            this.cornerSize = cornerSize;

            // Each array holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, the order GradientDrawable.setCornerRadii expects. A horizontal first
            // segment rounds its left side; a vertical first segment rounds its top.
            horizontalFirstRadii = new float[]{cornerSize, cornerSize, minRadius, minRadius,
                    minRadius, minRadius, cornerSize, cornerSize};
            horizontalLastRadii = new float[]{minRadius, minRadius, cornerSize, cornerSize,
                    cornerSize, cornerSize, minRadius, minRadius};
            middleRadii = new float[]{minRadius, minRadius, minRadius, minRadius, minRadius,
                    minRadius, minRadius, minRadius};
            singleRadii = new float[]{cornerSize, cornerSize, cornerSize, cornerSize, cornerSize,
                    cornerSize, cornerSize, cornerSize};
            verticalFirstRadii = new float[]{cornerSize, cornerSize, cornerSize, cornerSize,
                    minRadius, minRadius, minRadius, minRadius};
            verticalLastRadii = new float[]{minRadius, minRadius, minRadius, minRadius, cornerSize,
                    cornerSize, cornerSize, cornerSize};
        }

        public final int indexOfView(View view) {
            return indexOfChild(view);
        }

        public float[] cornerRadiiFor(View view) {
            // Uses the view's position among the group's children at the time of the call.
            updateRadii(getChildTotal(), indexOfView(view));
            return cornerRadii;
        }

        public final int getChildTotal() {
            return getChildCount();
        }

        public int getCheckedDrawable() {
            return checkedDrawableRes;
        }

        public int getUncheckedDrawable() {
            return uncheckedDrawableRes;
        }

        public final void updateRadii(int count, int index) {
            // Skips the work when count and index match the previous call and returns the same
            // array. Orientation and spanCount are not part of this check.
            if (this.count == count && this.index == index)
                return;

            this.count = count;
            this.index = index;

            // no spanCount
            if (spanCount <= 0) {
                // Linear mode: a single child is rounded on every corner, the two ends on their
                // outer side, and the rest stay square.
                if (this.count == 1) {
                    cornerRadii = singleRadii;
                } else if (this.index == 0) {
                    cornerRadii = (getOrientation() == HORIZONTAL) ? horizontalFirstRadii
                            : verticalFirstRadii;
                } else if (this.index == this.count - 1) {
                    cornerRadii = (getOrientation() == HORIZONTAL) ? horizontalLastRadii
                            : verticalLastRadii;
                } else {
                    cornerRadii = middleRadii;
                }
            } else {
                // Grid mode rounds each row as its own strip. Example with spanCount 3 and 5
                // children: indices 0 and 3 are first, 2 and 4 are last, and 1 is middle. With 4
                // children, index 3 sits alone on its row and is rounded on every corner.
                if (this.count == 1) {
                    cornerRadii = singleRadii;
                } else if (this.index == this.count - 1 && this.index  % spanCount == 0) {
                    cornerRadii = singleRadii;
                } else if (this.index == 0 || this.index % spanCount == 0) {
                    cornerRadii = (getOrientation() == HORIZONTAL) ? horizontalFirstRadii
                            : verticalFirstRadii;
                } else if (this.index == this.count - 1
                        || this.index % spanCount == spanCount - 1) {
                    cornerRadii = (getOrientation() == HORIZONTAL) ? horizontalLastRadii
                            : verticalLastRadii;
                } else {
                    cornerRadii = middleRadii;
                }
            }
        }
    }
}
