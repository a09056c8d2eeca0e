/*
 * Keeps its height fixed at the first nonzero size it gets and reports how far the height offered
 * by its parent shrinks below it. Each measure pass records the offered height. Each layout pass
 * compares the first and last recorded heights against the fixed height, calls one of the
 * ResizeListener methods, then clears the record.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 布局尺寸改变时，通过监听回调高度差
 *
 */
public class TXWLResizeLayout extends RelativeLayout {

    /**
     * Offered heights from measure passes since the last layout; an UNSPECIFIED spec is stored as
     * 0.
     */
    public ArrayList<Integer> measuredHeights = new ArrayList<>();
    /**
     * Stays 0 until onSizeChanged reports a nonzero height, and after that is never changed.
     */
    public int fixedHeight = 0;

    public ResizeListener listener;

    @SuppressWarnings("unused")
    public TXWLResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, AT_MOST 1200 or EXACTLY 1200 gives 1200; UNSPECIFIED gives 0.
     */
    public final int measureSpecSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        return (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) ? measureSize : 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fewer than two measures means there is no change to compare, so no callback is made.
        if (measuredHeights.size() < 2) {
            measuredHeights.clear();
            return;
        }

        int firstHeight = measuredHeights.get(0);
        int lastHeight = measuredHeights.get(measuredHeights.size() - 1);

        // With fixedHeight 1800: [1800, 1100] calls onResizeAtTop(700); [1100, 1800] calls
        // onResizeAtBottom(0); [1300, 1100] calls onResizeInProgress(700).
        int dif = fixedHeight - lastHeight;
        if (firstHeight == fixedHeight && dif > 0) {
            if (null != listener) {
                listener.onResizeAtTop(dif);
            }
        } else if (lastHeight == fixedHeight) {
            if (null != listener) {
                listener.onResizeAtBottom(dif);
            }
        } else {
            if (null != listener && dif >= 0) {
                listener.onResizeInProgress(dif);
            }
        }

        measuredHeights.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = measureSpecSize(heightMeasureSpec);
        measuredHeights.add(measuredHeight);

        if (fixedHeight != 0) {
            int modeOfMeasureSpecH = MeasureSpec.getMode(heightMeasureSpec);
            // Measuring against the fixed height with the parent's mode keeps the view's own
            // height constant while the offered space changes.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, modeOfMeasureSpecH));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (fixedHeight == 0) {
            fixedHeight = h;
        }
    }

    //------------------- function --------------------

    public void setOnResizeListener(ResizeListener listener) {
        this.listener = listener;
    }

    public interface ResizeListener {
        void onResizeAtTop(int dif);

        void onResizeAtBottom(int dif);

        void onResizeInProgress(int dif);
    }
}
