package com.baijiahulian.tianxiao.uikit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

/**
 * 可长按拖动排序子 view 的纵向 LinearLayout。
 * 长按一个拖动项开始拖动（onDragStart），拖动项准备好后（prepareDrag）随手指移动，越过相邻拖动项的中线时交换位置
 * （onViewSwapped），松手结束（onDragEnd）。手指靠近外层 ScrollView 的上下边缘时自动滚动。
 * 只有 addDragView 加入的子 view 能拖动和交换，其他子 view（如标题）保持不动。
 */
public class TXDragLinearLayout extends LinearLayout {

    public interface OnViewDragListener {
        void onDragStart(View child);

        void onDragEnd(View child);

        void onViewSwapped(View draggedView, int from, View destView, int to);
    }

    public OnViewDragListener dragListener;
    public ScrollView containerScrollView;
    public int scrollSensitiveHeight;
    public Set<View> dragViews = new HashSet<>();

    public int touchSlop;
    public View pressedView;
    public View draggedView;
    public boolean prepared;
    public float downX, downY;
    public float touchY;
    // finger position inside the dragged view when the drag began
    public float grabOffset;

    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedView != null) {
                startDrag(pressedView);
            }
        }
    };

    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (draggedView == null || !prepared || containerScrollView == null) {
                return;
            }
            int step = getAutoScrollStep();
            if (step != 0) {
                containerScrollView.scrollBy(0, step);
                touchY += step;
                updateDraggedView();
                postDelayed(this, 16);
            }
        }
    };

    public TXDragLinearLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.dragListener = listener;
    }

    public void setContainerScrollView(ScrollView scrollView) {
        this.containerScrollView = scrollView;
    }

    public void setScrollSensitiveHeight(int height) {
        this.scrollSensitiveHeight = height;
    }

    public void addDragView(View child, int index) {
        dragViews.add(child);
        addView(child, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeDragView(View child) {
        dragViews.remove(child);
        if (child == draggedView) {
            draggedView = null;
            prepared = false;
        }
        removeView(child);
    }

    /**
     * Lays the child out again after its content changed size.
     */
    public void refreshChild(View child) {
        if (child != null) {
            child.requestLayout();
        }
    }

    /**
     * The dragged view follows the finger from now on (the items have finished shrinking).
     */
    public void prepareDrag() {
        if (draggedView == null) {
            return;
        }
        prepared = true;
        grabOffset = Math.max(0, Math.min(draggedView.getHeight(), touchY - draggedView.getTop()));
        updateDraggedView();
    }

    public final View findDragViewAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (dragViews.contains(child) && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public final void startDrag(View child) {
        draggedView = child;
        prepared = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragListener != null) {
            dragListener.onDragStart(child);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchY = ev.getY();
                pressedView = findDragViewAt(ev.getY());
                if (pressedView != null) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                if (draggedView == null && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressRunnable);
                    pressedView = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                pressedView = null;
                if (draggedView != null) {
                    endDrag();
                }
                break;
        }
        return draggedView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                if (prepared) {
                    updateDraggedView();
                    removeCallbacks(scrollRunnable);
                    if (getAutoScrollStep() != 0) {
                        post(scrollRunnable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        return true;
    }

    public final void endDrag() {
        removeCallbacks(scrollRunnable);
        View child = draggedView;
        draggedView = null;
        prepared = false;
        pressedView = null;
        if (child != null) {
            child.setTranslationY(0);
            if (dragListener != null) {
                dragListener.onDragEnd(child);
            }
        }
    }

    /**
     * Moves the dragged view under the finger and swaps it with a neighbouring drag view once its
     * middle passes the neighbour's middle.
     */
    public final void updateDraggedView() {
        View child = draggedView;
        if (child == null) {
            return;
        }
        float top = touchY - grabOffset;
        float center = top + child.getHeight() / 2f;
        int index = indexOfChild(child);
        View prev = index > 0 ? getChildAt(index - 1) : null;
        View next = index < getChildCount() - 1 ? getChildAt(index + 1) : null;
        if (prev != null && dragViews.contains(prev) && center < prev.getTop() + prev.getHeight() / 2f) {
            swap(child, index, prev, index - 1);
        } else if (next != null && dragViews.contains(next) && center > next.getTop() + next.getHeight() / 2f) {
            swap(child, index, next, index + 1);
        }
        child.setTranslationY(top - child.getTop());
    }

    public final void swap(View child, int from, View dest, int to) {
        // The neighbour takes the dragged view's place; the new tops apply after the next layout.
        int childTop = child.getTop();
        int destTop = dest.getTop();
        removeViewInLayout(child);
        addViewInLayout(child, to, child.getLayoutParams(), true);
        if (to < from) {
            child.setTop(destTop);
            child.setBottom(destTop + child.getHeight());
            dest.offsetTopAndBottom(child.getHeight());
        } else {
            int newTop = childTop + dest.getHeight();
            child.setTop(newTop);
            child.setBottom(newTop + child.getHeight());
            dest.offsetTopAndBottom(-child.getHeight());
        }
        requestLayout();
        if (dragListener != null) {
            dragListener.onViewSwapped(child, from, dest, to);
        }
    }

    /**
     * A positive step scrolls down, a negative one up, 0 when the finger is not near an edge of the
     * scroll view.
     */
    public final int getAutoScrollStep() {
        if (containerScrollView == null || scrollSensitiveHeight <= 0) {
            return 0;
        }
        // touchY is in this layout's coordinates; the layout's top inside the scroll content is
        // its offset from the scroll view's first child.
        float yInScroll = touchY + getTopInScrollView() - containerScrollView.getScrollY();
        int step = Math.max(1, scrollSensitiveHeight / 8);
        if (yInScroll < scrollSensitiveHeight && containerScrollView.canScrollVertically(-1)) {
            return -step;
        }
        if (yInScroll > containerScrollView.getHeight() - scrollSensitiveHeight && containerScrollView.canScrollVertically(1)) {
            return step;
        }
        return 0;
    }

    public final int getTopInScrollView() {
        int top = 0;
        View view = this;
        while (view != null && view != containerScrollView) {
            top += view.getTop();
            if (!(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
        }
        return top;
    }
}
