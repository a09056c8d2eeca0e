// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves. Only the members
// the app calls, under the library's names.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to reveal the other children (the bottom
 * views, laid out against the right edge). Dragging the surface left past half the bottom width
 * opens it, anything less closes it again.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Callbacks of a swipe.
     */
    public interface SwipeListener {
        /**
         * All six methods have empty defaults here; in the library they are abstract, and
         * SimpleSwipeListener supplies the empty ones.
         */
        default void onStartOpen(SwipeLayout layout) {
        }

        default void onStartClose(SwipeLayout layout) {
        }

        default void onOpen(SwipeLayout layout) {
        }

        default void onClose(SwipeLayout layout) {
        }

        default void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        default void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }

    /**
     * Called after every layout pass of the SwipeLayout.
     */
    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> layoutListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnLayout listener) {
        layoutListeners.add(listener);
    }

    /** close(true, true) */
    public void close() {
        close(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (notify && !opened) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartOpen(this);
            }
        }
        setOffset(-getBottomWidth(), smooth);
        boolean wasOpened = opened;
        opened = true;
        if (notify && !wasOpened) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onOpen(this);
            }
        }
    }

    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        boolean moved = opened || surface.getTranslationX() != 0;
        if (notify && moved) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartClose(this);
            }
        }
        setOffset(0, smooth);
        opened = false;
        if (notify && moved) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            // Bottom views always sit at the right edge under the surface; the library also
            // supports left, top and bottom edges and a pull-out show mode.
            child.layout(width - cw, child.getTop(), width, child.getBottom());
        }
        for (OnLayout listener : new ArrayList<>(layoutListeners)) {
            listener.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurfaceView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurfaceView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                float offset = Math.max(-getBottomWidth(), Math.min(0, startOffset + ev.getX() - downX));
                setOffset(offset, false);
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onUpdate(this, (int) offset, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
                dragging = false;
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    // Velocity is always 0 here; the library passes the fling speed its drag
                    // helper measured.
                    l.onHandRelease(this, 0, 0);
                }
                // Only the half-width rule decides; the library also weighs the fling speed on
                // release.
                if (-getSurfaceView().getTranslationX() > getBottomWidth() / 2f) {
                    open(true, true);
                } else {
                    close(true, true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getBottomWidth() {
        int max = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            max = Math.max(max, getChildAt(i).getMeasuredWidth());
        }
        return max;
    }

    private void setOffset(float offset, boolean smooth) {
        View surface = getSurfaceView();
        if (smooth) {
            surface.animate().translationX(offset).setDuration(200).start();
        } else {
            surface.animate().cancel();
            surface.setTranslationX(offset);
        }
    }
}
