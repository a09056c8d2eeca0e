/*
 * Measures a RecyclerView to fit its items when at least one side is not fixed exactly, which
 * plain LinearLayoutManager does not do; if both sides are exact it simply defers to the
 * superclass. onMeasure takes each item in turn from the recycler, measures it through
 * measureChild and adds the result into the shared childSizes buffer. It sums sizes along the
 * scroll axis and takes the cross-axis size from the first item. The total is clamped to the
 * parent's limits, and then the view's over-scroll mode may be changed. Reflection on a
 * RecyclerView.LayoutParams field keeps decoration insets fresh, and it is switched off
 * process-wide the first time it fails.
 */
package com.baijiahulian.tianxiao.marketing.sdk.uikit;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public final RecyclerView recyclerView;
    /**
     * Two-slot buffer of {width, height} that measureChild fills and onMeasure reads; it keeps the
     * last values written, so a skipped or failed measurement reuses the previous item's size.
     */
    public final int[] childSizes = new int[2];
    /**
     * Scroll-axis size that cacheChildSize puts in childSizes before any item has been measured.
     */
    public int defaultChildSize = 100;
    public boolean skipMeasure;
    /**
     * Mode read from the view in the constructor; onMeasure only rewrites the view's over-scroll
     * mode when this equals OVER_SCROLL_IF_CONTENT_SCROLLS.
     */
    public int overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
    public final Rect decorInsets = new Rect();

    public MyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.recyclerView = recyclerView;
        overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    /**
     * Static, so one lookup of the field serves every instance; it stays null until the first call
     * to markInsetsDirty.
     */
    public static Field insetsDirtyField;
    public static boolean reflectionEnabled = true;

    /**
     * Sets the private mInsetsDirty flag of the given params to true through reflection; any
     * lookup or access failure turns reflection off for every instance, and later calls then
     * return at once.
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    public static void disableReflection() {
        reflectionEnabled = false;
    }

    /**
     * Returns a measure spec with size 0 and mode `UNSPECIFIED`.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Pre-fills the child size with the given size and the default size if it has not been set yet.
     * The cache is cleared when the orientation changes.
     */
    public final void cacheChildSize(int widthSpec, int heightSpec, boolean isVertical) {
        // Fills the cache only while both slots are zero, so it does nothing once a child has been
        // measured; setOrientation resets both slots to zero.
        if (childSizes[0] != 0 || childSizes[1] != 0) {
            return;
        }
        if (isVertical) {
            childSizes[0] = widthSpec;
            childSizes[1] = defaultChildSize;
        } else {
            childSizes[0] = defaultChildSize;
            childSizes[1] = heightSpec;
        }
    }

    /**
     * Measures a single item view at the specified position. The view is retrieved from
     * the recycler and recycled again when the measurement is completed.
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // Returning here leaves the dimensions array untouched, so the caller counts this
            // position with the previous item's size.
            return; // 取不到该位置的view时跳过度量
        }

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();

        final int widthMargins = layoutParams.leftMargin + layoutParams.rightMargin;
        final int heightMargins = layoutParams.topMargin + layoutParams.bottomMargin;

        // Flags the insets dirty before calculateItemDecorationsForChild and again after
        // measuring, so decoration insets for this view are computed afresh each time it is
        // reused.
        markInsetsDirty(layoutParams);

        calculateItemDecorationsForChild(child, decorInsets);

        final int widthDecorations = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int heightDecorations = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // getChildMeasureSpec takes padding, margins and decorations off the available size; the
        // scroll-axis flag lets the child take any size along the direction the list scrolls.
        child.measure(
                getChildMeasureSpec(
                        widthSpec,
                        widthPadding + widthMargins + widthDecorations,
                        layoutParams.width,
                        canScrollHorizontally()),
                getChildMeasureSpec(
                        heightSpec,
                        heightPadding + heightMargins + heightDecorations,
                        layoutParams.height,
                        canScrollVertically()));

        // The result includes decorations and margins; for example, a 200-pixel-wide view with
        // 8-pixel decorations on each side and 4-pixel margins on each side gives 200 + 16 + 8 =
        // 224.
        dimensions[0] = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;

        markInsetsDirty(layoutParams);
        //将View交还给recycler回收
        recycler.recycleView(child);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final boolean fixedWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean fixedHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;

        final int unspecified = unspecifiedMeasureSpec();

        if (exactWidth && exactHeight) {
            // 固定尺寸滚动视图，可以使用常规的布局路径。
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == LinearLayoutManager.VERTICAL;

        // Seeds childSizes with the parent size across the scroll axis and defaultChildSize along
        // it; when skipMeasure is true these seeded values are used for every item.
        cacheChildSize(widthSize, heightSize, vertical);

        // Empties the recycler's scrap and cached views before items are fetched one by one for
        // measuring.
        recycler.clear();

        final int itemCount = state.getItemCount();
        int width = 0;
        int height = 0;

        // layoutIndex runs over the adapter count, while adapterIndex is compared against the
        // state's count; positions beyond the state's count go to skipItem and keep the previous
        // size.
        for (int layoutIndex = 0, adapterIndex = 0; layoutIndex < getItemCount(); ++layoutIndex, ++adapterIndex) {
            if (vertical) {
                if (!skipMeasure) {
                    if (adapterIndex < itemCount) {
                        measureChild(recycler, adapterIndex, widthSize, unspecified, childSizes);
                    } else {
                        skipItem(adapterIndex);
                    }
                }

                height += childSizes[1];
                if (layoutIndex == 0) {
                    width = childSizes[0];
                }

                // Stops once the bounded height is filled; for example, with items 120 pixels high
                // and a limit of 500, the running sums are 120, 240, 360, 480 and 600, so the loop
                // stops after the fifth item.
                if (fixedHeight && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (adapterIndex < itemCount) {
                        measureChild(recycler, adapterIndex, unspecified, heightSize, childSizes);
                    } else {
                        skipItem(adapterIndex);
                    }
                }

                width += childSizes[0];
                if (layoutIndex == 0) {
                    height = childSizes[1];
                }

                if (fixedWidth && width >= widthSize) {
                    break;
                }
            }
        }

        // Padding is added once, after the loop, so the early break compares item sizes alone with
        // the limit.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // With EXACTLY the parent's size is used as it is; with AT_MOST the total is capped, so in
        // the example above 600 plus 20 pixels of padding becomes 500.
        if (exactWidth) {
            width = widthSize;
        } else if (fixedWidth) {
            width = Math.min(width, widthSize);
        }
        if (exactHeight) {
            height = heightSize;
        } else if (fixedHeight) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);

        if (recyclerView != null && this.overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // This is true when the axis is unbounded or the content came out shorter than the
            // limit; the mode is then set to OVER_SCROLL_NEVER, and otherwise to
            // OVER_SCROLL_ALWAYS.
            boolean canScroll = vertical && (!fixedHeight || (height < heightSize)) ||
                    !vertical && (!fixedWidth || (width < widthSize));

            ViewCompat.setOverScrollMode(recyclerView, canScroll ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The superclass constructor calls setOrientation before this class's field initializers
        // run, so childSizes can still be null here; an actual change clears the cache so
        // cacheChildSize can seed it again.
        if (childSizes != null && getOrientation() != orientation) {
            childSizes[0] = 0;
            childSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    public final void skipItem(int position) {
    }
}
