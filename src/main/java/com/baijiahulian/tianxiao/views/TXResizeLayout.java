/*
 * Reports keyboard-style height changes to a listener by comparing the heights this layout is
 * asked to measure against the first height it was given. onSizeChanged stores that first height
 * in initialWidth, onMeasure records each requested height and keeps measuring at initialWidth,
 * and onLayout classifies the recorded heights, notifies the listener and empties the list.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 检测键盘是否展开的layout
 */
public class TXResizeLayout extends RelativeLayout {

  public OnResizeListener resizeListener;
  public int initialWidth = 0;
  /**
   * Requested heights recorded since the last layout pass; onLayout only reads the first and last
   * entries.
   */
  public ArrayList<Integer> measuredHeights = new ArrayList<Integer>();

  public TXResizeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * An UNSPECIFIED spec yields 0, so such a pass is recorded as height 0.
   */
  public final int resolveSpecSize(int measureSpec) {
    int specType = MeasureSpec.getMode(measureSpec);
    int measuredSize = MeasureSpec.getSize(measureSpec);
    int resultSize;
    switch (specType) {
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        resultSize = measuredSize;
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        resultSize = 0;
        break;
    }
    return resultSize;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (measuredHeights.size() >= 2) {
      int layoutHeight = this.measuredHeights.get(0);
      int onMeasureHeight = this.measuredHeights.get(this.measuredHeights.size() - 1);
      // Example: initialWidth 1800 and heights [1800, 1100] give heightDiff 700 and onExpand(700);
      // heights [1100, 1800] reach onCollapse(0).
      int heightDiff = initialWidth - onMeasureHeight;
      // A first height above the initial one is dropped without notifying.
      if (layoutHeight > initialWidth) {
        this.measuredHeights.clear();
      } else if (layoutHeight == initialWidth && heightDiff > 0) {
        if (resizeListener != null) {
          resizeListener.onExpand(heightDiff);
        }
      } else if (onMeasureHeight == initialWidth) {
        if (resizeListener != null) {
          resizeListener.onCollapse(heightDiff);
        }
      } else {
        if (resizeListener != null && heightDiff >= 0) {
          resizeListener.onHeightChanged(heightDiff);
        }
      }
      this.measuredHeights.clear();
    } else {
      this.measuredHeights.clear();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = resolveSpecSize(heightMeasureSpec);
    this.measuredHeights.add(height);

    // Once initialWidth is set, children are always measured at that height with the incoming
    // mode, so the layout keeps its first size and only the recorded list sees the change.
    if (initialWidth != 0) {
      int specType = MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, specType);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Only the first size change is kept, and it stores the height h even though the field is
    // named for width.
    if (initialWidth == 0) {
      initialWidth = h;
    }
  }

  public void setOnResizeListener(OnResizeListener listener) {
    resizeListener = listener;
  }

  public interface OnResizeListener {
    void onCollapse(int diff);
    void onExpand(int diff);
    void onHeightChanged(int diff);
  }

}
