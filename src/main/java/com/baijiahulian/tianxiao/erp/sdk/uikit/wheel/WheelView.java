/*
 * Shows a vertical window of adapter rows held in an off-screen LinearLayout and moves it with the
 * finger. rebuildItems keeps itemsLayout filled with rows for getItemsRange, reusing views through
 * the WheelRecycler, and layoutItems measures them. Both onMeasure and onDraw call that pair
 * before relying on itemHeight. Touch moves feed doScroll, which turns the drag offset into
 * whole-row changes of currentItem and reports them through changeCurrentItem.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.BaseArrayAdapter;
import unnamed.ItemsRange;
import unnamed.WheelChangeListener;
import unnamed.WheelRecycler;

/**
 * Vertical wheel showing VISIBLE_ITEMS rows of its adapter with the current item in the middle.
 * Dragging moves the rows; the row that passes the middle becomes the current item and the change
 * listeners hear of it. Releasing snaps the current item back to the middle.
 */
public class WheelView extends View {
    public static final int VISIBLE_ITEMS = 5;

    public BaseArrayAdapter viewAdapter;
    public int currentItem = 0;
    public boolean cyclic = false;
    /**
     * Height of one row in pixels, read from the first built row. It stays 0 until rows are laid
     * out, which doScroll treats as no row movement.
     */
    public int itemHeight = 0;
    /**
     * Pixels the rows are pulled down from the centred position by the current drag; a positive
     * value shows earlier items.
     */
    public int scrollingOffset = 0;
    public float lastTouchY;

    // Rows currently built, covering the items firstItem .. firstItem + child count - 1
    public LinearLayout itemsLayout;
    public int firstItem;
    /**
     * Holds views taken out of itemsLayout so addItemView can bind them again.
     */
    public WheelRecycler recycler = new WheelRecycler(this);

    public List<WheelChangeListener> changingListeners = new LinkedList<>();

    /**
     * onChanged keeps the recycled views, while onInvalidated drops them as well.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseArrayAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(BaseArrayAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clears every row, so nothing bound by the old adapter stays shown.
        invalidateWheel(true);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void addChangedListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index and tells the listeners, also when index is already current. An
     * index out of range is ignored, or wrapped around on a cyclic wheel.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negative indexes too: with 12 items, 13 becomes 1 and -1 becomes 11.
            index = (index % count + count) % count;
        }
        // Any drag in progress is dropped so the new item is drawn centred.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Listeners are told in the order they were added, with the old and new index.
        for (WheelChangeListener listener : changingListeners) {
            listener.onWheelScrolled(this, old, index);
        }
    }

    /**
     * Drops the built rows so they are bound again from the adapter; clearCaches also forgets the
     * recycled ones.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycler.clearViews();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            // Without clearCaches, the built rows go through the recycler with a default
            // ItemsRange. requestLayout and invalidate then have onMeasure and onDraw fill the
            // current range again.
            recycler.recycleInvisibleViews(itemsLayout, firstItem, new ItemsRange());
        }
        requestLayout();
        invalidate();
    }

    public ItemsRange getItemsRange() {
        // half is 3, so the range is built from currentItem - 3 and 7, one row more on each side
        // than the two shown around the centre; item 10 starts the range at 7.
        int half = VISIBLE_ITEMS / 2 + 1;
        return new ItemsRange(currentItem - half, half * 2 + 1);
    }

    /**
     * Builds the rows of the visible range, reusing the rows that scrolled out of it.
     */
    public boolean rebuildItems() {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        ItemsRange range = getItemsRange();
        // Rows outside the range go back to the recycler, and its result becomes the index of
        // child 0.
        firstItem = recycler.recycleInvisibleViews(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getFirst();
            addItemView(firstItem, false);
        }
        // Rows above are inserted at the top one at a time, lowering firstItem with each. This
        // keeps firstItem the index of child 0 before the loop below appends at the end.
        while (firstItem > range.getFirst()) {
            firstItem--;
            addItemView(firstItem, true);
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            addItemView(i, false);
        }
        return true;
    }

    public void addItemView(int index, boolean first) {
        int count = viewAdapter.getItemsCount();
        View view;
        // Past either end of a non-cyclic wheel, the adapter is asked for index -1 with a view
        // from the recycler's other pool.
        if ((index < 0 || index >= count) && !cyclic) {
            view = viewAdapter.getItem(-1, recycler.pollCachedView(), itemsLayout);
        } else {
            // Wraps on a cyclic wheel: with 12 items, index -2 binds position 10.
            int position = (index % count + count) % count;
            view = viewAdapter.getItem(position, recycler.pollRecycledView(), itemsLayout);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
    }

    public void layoutItems(int width) {
        // An exact width and unbounded height let the layout take the full height of its rows. The
        // offsets elsewhere assume every row is as tall as the first.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (rebuildItems()) {
            layoutItems(width);
        }
        // Asks for five rows' height; before any row is built itemHeight is 0.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rebuildItems()) {
            return;
        }
        layoutItems(getWidth());
        canvas.save();
        // The current item's row is centred, moved by the drag in progress.
        int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
        // With itemHeight 100, a 500 px view, currentItem 10 and firstItem 7, top is 300 + (100 -
        // 500) / 2 = 100. Translating by -100 puts the current row at 200..300, centred at 250.
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                doScroll(delta);
                // Only the whole pixels used are added to lastTouchY, so fractions carry into the
                // next move.
                lastTouchY += delta;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops the leftover offset at once, snapping the current row to the
                // centre without animation.
                scrollingOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels; each half row passed moves the current item by one.
     */
    public void doScroll(int delta) {
        scrollingOffset += delta;
        int count = viewAdapter.getItemsCount();
        if (itemHeight == 0 || count == 0) {
            invalidate();
            return;
        }
        // A positive offset moves the rows down, towards the earlier items.
        int steps = Math.round((float) scrollingOffset / itemHeight);
        // With itemHeight 100 and an offset of 160, steps is 2: the item two above becomes current
        // and 160 - 200 = -40 px remains.
        int target = currentItem - steps;
        if (cyclic) {
            target = (target % count + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
            // At the ends the target is clamped and steps recomputed, so the offset keeps the part
            // of the drag that could not become a row change.
            steps = currentItem - target;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            // Without wrapping, rows can be pulled at most half a row past an end. At item 0, an
            // offset of 160 makes no step and is cut to 50.
            scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
        }
        if (target != currentItem) {
            changeCurrentItem(target);
        }
        invalidate();
    }
}
